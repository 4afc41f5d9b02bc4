/*
 * Computes whether an activity's window has a display cutout and the window area left clear of it,
 * choosing by SDK level between the platform DisplayCutout API (28+) and brand-specific AdMediator
 * helpers (26–27). The static entry points route through the shared activityLayouts instance,
 * which picks a helper by matching Build.BRAND. The platform path reads the decor view's root
 * window insets, so the window must be attached before these calls.
 */
package app.cache.worker.store.worker;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.cache.worker.store.display.AdMediator;
import app.worker.worker.store.store.StringCipher;
import app.worker.worker.store.store.TextCipher;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class StringDecoder3 {
    /**
     * Shared instance that the two static methods use to reach the instance helpers.
     */
    public static final StringDecoder3 activityLayouts = new StringDecoder3();

    public static final boolean hasDisplayCutout(Activity $this$hasDisplayCutout) throws IllegalAccessException,
            InvocationTargetException {
        StringDecoder3 AdServerError2 = activityLayouts;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below 26 no cutout is reported.
        if (sdkInt >= 28) {
            return AdServerError2.getDisplayCutout($this$hasDisplayCutout) != null;
        }
        // Older releases rely on vendor-specific cutout detection
        if (sdkInt >= 26) {
            return AdServerError2.getMediator().check($this$hasDisplayCutout);
        }
        return false;
    }

    // Visible display frame shrunk by the cutout insets
    public static final Rect getSafeArea(Activity $this$getSafeArea) throws IllegalAccessException,
            InvocationTargetException {
        StringDecoder3 AdServerError3 = activityLayouts;
        Rect ret = AdServerError3.getVisibleFrame($this$getSafeArea);
        // Zero insets are kept for SDK levels below 26, so the visible frame is returned
        // unchanged.
        Rect compatArea = new Rect(0, 0, 0, 0);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            compatArea = AdServerError3.getCutoutRect($this$getSafeArea);
        } else if (sdkInt >= 26) {
            compatArea = AdServerError3.getCompatArea($this$getSafeArea);
        }
        // Each edge moves inward by its inset, e.g. frame (0,0,1080,2340) with top inset 80
        // becomes (0,80,1080,2340).
        ret.left += compatArea.left;
        ret.top += compatArea.top;
        ret.right -= compatArea.right;
        ret.bottom -= compatArea.bottom;
        return ret;
    }

    public final DisplayCutout getDisplayCutout(Activity $this$displayCutout) {
        View $this$rootWindowInsets$iv = $this$displayCutout.getWindow().getDecorView();
        WindowInsets insets = $this$rootWindowInsets$iv.getRootWindowInsets();
        if (insets != null) {
            return insets.getDisplayCutout();
        }
        // Missing root insets, as on a window not yet attached, raise NullPointerException instead
        // of returning null, so hasDisplayCutout and getCutoutRect propagate it.
        throw new NullPointerException(StringCipher.decode(new byte[]{}, 88));
    }

    public final Rect getVisibleFrame(Activity $this$visibleFrame) {
        Rect rect = new Rect();
        $this$visibleFrame.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final Rect getCutoutRect(Activity $this$cutoutRect) {
        DisplayCutout display = getDisplayCutout($this$cutoutRect);
        // Uses the safe insets as the rect's edges, so each field holds a distance from that
        // screen edge rather than a coordinate.
        return display == null ? new Rect() : new Rect(display.getSafeInsetLeft(), display.getSafeInsetTop(), display.getSafeInsetRight(), display.getSafeInsetBottom());
    }

    // Picks the cutout helper matching the device brand
    public final AdMediator getMediator() {
        // Locale.ROOT keeps the upper-casing independent of the device's default locale.
        String upperCase = getBrand().toUpperCase(Locale.ROOT);
        String str = upperCase;
        // The hash selects a candidate case and equals confirms it, so a colliding brand falls
        // through to the default helper.
        switch (str.hashCode()) {
            case -1706170181:
                if (str.equals(TextCipher.decode(new byte[]{}, 161))) {
                    return new PayManager();
                }
                break;
            case 2432928:
                if (str.equals(TextCipher.decode(new byte[]{}, 133))) {
                    return new AdEvent();
                }
                break;
            case 2634924:
                if (str.equals(StringCipher.decode(new byte[]{}, 80))) {
                    return new AdBridge();
                }
                break;
            case 2141820391:
                if (str.equals(StringCipher.decode(new byte[]{}, 75))) {
                    return new AdListener();
                }
                break;
        }
        // Brands matching no case get the base AdMediator.
        return new AdMediator();
    }

    public final Rect getCompatArea(Activity $this$compatArea) throws IllegalAccessException, InvocationTargetException {
        AdMediator mediator = getMediator();
        // Helper insets are used only when its own check reports a cutout, otherwise an empty rect
        // means no adjustment.
        if (mediator.check($this$compatArea)) {
            return mediator.getStatusBarInsets($this$compatArea);
        }
        return new Rect();
    }

    public final String getBrand() {
        String str = Build.BRAND;
        return str;
    }
}
