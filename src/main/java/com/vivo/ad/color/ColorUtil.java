/*
 * Holds three theme colors, parsed once when the class loads from decoded color strings; a string
 * that fails to parse makes class initialization fail.
 */
package com.vivo.ad.color;

import android.graphics.Color;

import guard.strings.strings.codec.codec.AdMediator;
import guard.strings.strings.codec.codec.StringDecoder3;

public class ColorUtil {
    public static final int accentColor;
    public static final int primaryColor;
    public static final int secondaryColor;

    static {
        parseColor(StringDecoder3.decode(new byte[0], 147));
        primaryColor = parseColor(StringDecoder3.decode(new byte[0], 130));
        secondaryColor = parseColor(StringDecoder3.decode(new byte[0], 23));
        accentColor = parseColor(AdMediator.timer(new byte[0], 136));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognized format, so every caller
     * must pass a valid color string.
     */
    public static int parseColor(String str) {
        return Color.parseColor(str);
    }
}
