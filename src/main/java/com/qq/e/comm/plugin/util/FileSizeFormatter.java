/*
 * Formats a byte count with one of two stored format patterns. Sizes up to and including 1048576
 * go through formatKilobytes, which divides by 1024, and larger sizes go through formatMegabytes,
 * which divides by 1048576.
 */
package com.qq.e.comm.plugin.util;

import java.util.Locale;

import stringcrypt.core.internal.decoder.impl.AdMediator;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        if (size > (1024 * 1024)) {
            return formatMegabytes(size);
        } else {
            return formatKilobytes(size);
        }
    }

    public static String formatKilobytes(long kb) {
        // The argument is a byte count, not kilobytes. Locale.ENGLISH keeps the decimal separator
        // a dot on every device.
        return String.format(Locale.ENGLISH, AdMediator.decode(new byte[]{}, 15), kb / 1024F);
    }

    public static String formatMegabytes(long mb) {
        return String.format(Locale.ENGLISH, AdMediator.decode(new byte[]{}, 232), mb / (1024F * 1024F));
    }

}
