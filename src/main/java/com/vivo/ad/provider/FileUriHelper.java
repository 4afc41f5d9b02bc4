package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Content URIs of the SDK's files, through the app's file provider. */
public class FileUriHelper {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
