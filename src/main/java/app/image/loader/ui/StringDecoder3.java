/*
 * Matches a string's MD5 hex digest against two stored digest strings, and captures an ad view's
 * width in dp once after its first layout into a shared static field.
 */
package app.image.loader.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.core.core.loader.loader.StringCipher;
import app.core.core.loader.loader.StringDecoder;
import com.blankj.utilcode.util.EncryptUtils;

import app.image.core.loader.screen.ScreenUtil;
import app.image.core.loader.util.AnalyticsHelper;
import app.image.loader.core.ImageAdManager;

public class StringDecoder3 {
    public static String activityLayouts = "";

    public static String application = "";

    /**
     * Holds 320 until an applyDefaultWidth listener first fires, then the measured ad view width
     * converted to dp.
     */
    public static int defaultWidth = 320;

    /**
     * Null or empty input returns false without hashing; otherwise the MD5 hex string is compared
     * with both fields.
     */
    public static boolean isExcluded(String a) {
        if (TextUtils.isEmpty(a)) {
            return false;
        }
        String digest = EncryptUtils.encryptMD5ToString(a);
        return activityLayouts.equals(digest) || application.equals(digest);
    }

    public static void applyDefaultWidth(View adView) {
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops the width from being recomputed and recorded
                // on every later layout pass.
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Convert the measured width once after the first layout and record it
                defaultWidth = ScreenUtil.pxToDp(ImageAdManager.getInstance().getContext(), adView.getWidth());
                AnalyticsHelper.record(StringCipher.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 242), defaultWidth);
            }
        });
    }
}
