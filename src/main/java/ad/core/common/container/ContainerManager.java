/*
 * Keeps one full-screen FrameLayout per position key and makes sure it sits in the current
 * activity's content view before handing it out.
 */
package ad.core.common.container;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import ad.nativeexpress.util.app.lifecycle.ActivityTracker;

/** One ad container per screen position, laid over the current activity's content. */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();
    private final Map<String, FrameLayout> layouts = new HashMap<>();

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public FrameLayout getLayout(String position) {
        Activity activity = ActivityTracker.getContext().getActivity();
        // With no tracked activity, nothing is created and null is returned.
        if (activity == null) {
            return null;
        }
        FrameLayout layout = layouts.get(position);
        // A layout built for an earlier activity is replaced by a new one, so a position's
        // container always belongs to the current activity; the old layout is not removed here.
        if (layout == null || layout.getContext() != activity) {
            layout = new FrameLayout(activity);
            layouts.put(position, layout);
        }
        // The layout is attached only while it has no parent, so repeated calls for the same
        // position never add it twice.
        if (layout.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }
}
