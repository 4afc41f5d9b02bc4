/*
 * Shrinks the picture, then replaces every pixel with the average of its square neighbourhood,
 * channel by channel, and hands the new bitmap to the callback; any exception goes to onError
 * instead. The work runs synchronously on the calling thread, so the callback fires before blur
 * returns.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurred backgrounds of the ad views: a box blur over a scaled copy of the picture. */
public class BitmapBlurUtil {
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onError();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Each size is clamped to at least 1, so a width of 50 at scale 0.001 rounds to 0 yet
        // still yields a 1-pixel bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** Blurs a copy of bitmap, shrunk by scale, with the given radius in pixels. */
    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        try {
            Bitmap small = scale(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
            int w = small.getWidth();
            int h = small.getHeight();
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges and n counts only pixels inside: with
                    // radius 2 a corner pixel averages 9 pixels, an inner one 25.
                    for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                        for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                            int c = pixels[dy * w + dx];
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                    // Integer division truncates each average; for radius 0 or more, n is at least
                    // 1 because the pixel itself is in its window.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurred.setPixels(out, 0, w, 0, 0, w, h);
            callback.onBlurred(blurred);
        } catch (Exception e) {
            callback.onError();
        }
    }
}
