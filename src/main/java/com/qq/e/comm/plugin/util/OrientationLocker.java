/*
 * Pins an activity to the orientation it is physically in, then later puts back whatever
 * orientation it had requested before. lockActivityOrientation reads the current configuration and
 * display rotation, requests the matching fixed portrait or landscape (plain or reversed), and
 * records the previous request in a weak map keyed by activity. restoreSavedOrientations replays
 * those records and empties the map, so a lock must precede a restore for anything to change. The
 * public lock and restore wrappers only add logging of IllegalStateException.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.TextDecoder;

public class OrientationLocker {

    /**
     * Requested-orientation values that may be locked; an activity requesting any other value is
     * left untouched and unrecorded. On API 18 and above one extra value is accepted.
     */
    private static final Set<Integer> supportedOrientations;
    static {
        supportedOrientations = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new HashSet<>(Arrays.asList(Integer.valueOf(-1), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4), Integer.valueOf(13))) : new HashSet<>(Arrays.asList(Integer.valueOf(-1), Integer.valueOf(2), Integer.valueOf(10), Integer.valueOf(4))));
    }

    /**
     * Weak keys let a destroyed activity be collected without an explicit restore. Locking an
     * already locked activity returns early, because the fixed values it was given are not in the
     * supported set, so the first saved value survives.
     */
    private Map<Activity, Integer> savedOrientations = new WeakHashMap<>(1);

    private boolean isSdkAbove8() {
        // True from API 9 upward, where the reverse portrait and reverse landscape constants
        // exist; below that only plain portrait or landscape is requested.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    /**
     * 根据设备真实方向，强制设置Activity为对应方向。
     *
     * @param activity 需要锁定方向的Activity
     */
    public void lockOrientation(Activity activity) {
        // Only IllegalStateException is caught here; any other runtime exception propagates to the
        // caller.
        try {
            lockActivityOrientation(activity);
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 241), e);
        }
    }

    public void restoreOrientation() {
        try {
            restoreSavedOrientations();
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 37), e);
        }
    }

    /**
     * 只对支持方向锁定的横竖方向属性生效
     *
     * @param activity 需要锁定方向的Activity
     */
    public void lockActivityOrientation(Activity activity) {

        final int oldOrientation = activity.getRequestedOrientation();
        if (!supportedOrientations.contains(oldOrientation)) {
            return;
        }

        final int screenOrientation = activity.getResources().getConfiguration().orientation;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Logger.log(StringDecoder.decode(new byte[]{}, 209) + (screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? TextDecoder.decode(new byte[]{}, 238) : TextDecoder.decode(new byte[]{}, 178)) + TextDecoder.decode(new byte[]{}, 96) + rotation, new Object[0]);
        // Example: a landscape configuration with ROTATION_270 requests reverse landscape, while
        // ROTATION_0 or ROTATION_90 gives plain landscape.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isSdkAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // In portrait, ROTATION_90 is grouped with ROTATION_180 as reversed, and ROTATION_0 or
            // ROTATION_270 give plain portrait.
            if (isSdkAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The old value is stored only after the new request succeeds, so if
        // setRequestedOrientation throws, nothing is recorded.
        savedOrientations.put(activity, oldOrientation);
    }

    public void restoreSavedOrientations() {
        if (savedOrientations == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 69));
            return;
        }
        // More than one saved activity is only logged; every saved entry is still restored below.
        if (savedOrientations.size() > 1) {
            Logger.log(TextDecoder.decode(new byte[]{}, 82));
        }
        for (Activity a : savedOrientations.keySet()) {
            if (a != null) {
                a.setRequestedOrientation(savedOrientations.get(a));
            }
        }
        // Clearing makes a second restore a no-op until the next lock.
        savedOrientations.clear();
    }
}
