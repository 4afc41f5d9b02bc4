/*
 * Closes each given stream in order, skipping nulls; a failing close is swallowed so the rest
 * still close.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams without throwing. */
public class IoUtils {
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
