package com.vivo.mobilead.util.fetch;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Callbacks of the image loader. */
public class AdLoader {
    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onFileLoaded(String url, byte[] data, File file);

        void onError(VivoAdError error);
    }
}
