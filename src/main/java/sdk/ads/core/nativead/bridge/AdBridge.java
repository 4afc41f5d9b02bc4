/*
 * Turns a native ad's title and description into a vertical view and hands it to a host. setHost
 * builds and shows the view; close detaches it from its parent and forgets both view and host.
 * getView returns a new ad-mark label on each call, apart from that view.
 */
package sdk.ads.core.nativead.bridge;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.ads.core.manager.AdHost;
import ads.core.sdk.nativead.NativeAdParams;

/** Builds a native ad's view and hands it to its host; the ad mark goes under it. */
public class AdBridge {
    private final Activity activity;
    private final NativeAdParams ad;
    private AdHost host;
    private LinearLayout adView;

    public AdBridge(Activity activity, NativeAdParams ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public void setHost(AdHost host) {
        this.host = host;
        // With no ad params, the host is kept but no view is built or shown.
        if (ad == null) return;
        adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        adView.addView(text(ad.title));
        adView.addView(text(ad.desc));
        host.show(adView, "native");
    }

    /** The ad mark shown with the ad. */
    public View getView() {
        return text("AD");
    }

    public void close() {
        if (adView != null && adView.getParent() != null) {
            ((android.view.ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        host = null;
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        return view;
    }
}
