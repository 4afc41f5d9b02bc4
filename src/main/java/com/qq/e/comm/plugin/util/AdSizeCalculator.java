/*
 * Turns a requested ADSize into a width and height in dp, clamped to the current screen size.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class AdSizeCalculator {
    public static Pair<Integer, Integer> calculateAdSize(ADSize size, Context context) {
        // Width -1 and height -2 are exempt from the warning; other non-positive values are only
        // warned about and then take the same path below.
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger.w(StringDecoder.decode(new byte[]{}, 81), null);
        }

        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger.w(TextDecoder.decode(new byte[]{}, 234), null);
        }

        int screenWidth = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
        int screenHeight = DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context));
        // Any non-positive width, including -1, becomes the full screen width, and any negative
        // height, including -2, becomes 0. For example, width -1 on a 360 dp wide screen yields
        // 360.
        int width = size.getWidth() <= 0 ? screenWidth : size.getWidth();
        int height = Math.max(size.getHeight(), 0);
        // Clamp to the screen size
        if (width > screenWidth) {
            width = screenWidth;
        }

        if (height > screenHeight) {
            height = screenHeight;
        }

        return new Pair<>(width, height);
    }
}
