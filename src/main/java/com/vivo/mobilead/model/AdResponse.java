package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** The result of a material fetch: a bitmap, or the bytes and file of the cached material, or an error. */
public class AdResponse {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
