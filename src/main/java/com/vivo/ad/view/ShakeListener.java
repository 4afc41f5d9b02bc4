/*
 * ShakeManager calls onShake for each detected shake. Unless repeat is set, the manager is stopped
 * first, so later shakes are not heard. A click is then sent to the click listener as if the
 * virtual view had been tapped at the centre of the animation view.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vafstyle.VafStyleParser;
import com.vivo.mobilead.unified.base.component.ClickListener;

/** Turns a shake of the phone into a click of the ad's animation (once, unless repeat is set). */
public class ShakeListener {
    private final ShakeManager shakeManager;
    private final LottieView lottieView;
    private final ViewBase viewBase;
    private final ClickListener clickListener;
    private final boolean repeat;

    public ShakeListener(Context context, ShakeManager shakeManager, LottieView lottieView, Object extra, ViewBase viewBase,
                         ClickListener clickListener, boolean repeat) {
        this.shakeManager = shakeManager;
        this.lottieView = lottieView;
        this.viewBase = viewBase;
        this.clickListener = clickListener;
        this.repeat = repeat;
    }

    public void onShake(double force) {
        if (!repeat) {
            // Stopping first ensures one shake yields at most one click even if more sensor events
            // are queued. This happens even when clickListener is null.
            shakeManager.stop();
        }
        if (clickListener != null) {
            // The centre is used for both screen and view coordinates. Example: a 200x100 view
            // reports (100, 50) twice.
            int x = lottieView.getWidth() / 2;
            int y = lottieView.getHeight() / 2;
            clickListener.onViewClick(viewBase, viewBase.isAutoDL(), VafStyleParser.getActionValue(viewBase), x, y, x, y);
        }
    }
}
