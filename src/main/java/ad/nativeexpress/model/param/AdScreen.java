/*
 * Holds the game's Activity and attaches views to its root content layout, so ads appear over the
 * game; showAdView simply delegates to addView.
 */
package ad.nativeexpress.model.param;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The game screen an ad is opened on: the agents put the ad's view over its content. */
public class AdScreen {
    private final Activity activity;

    public AdScreen(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addView(View view, String position) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Android rejects adding a child that already has a parent, so detaching first lets the
        // same view be shown again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Layout params already on the view are kept, such as the bottom gravity the banner agent
        // sets; otherwise the view fills the content area.
        ViewGroup.LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(view, lp);
    }

    public void showAdView(View view, String position) {
        addView(view, position);
    }
}
