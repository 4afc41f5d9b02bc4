package com.vivo.mobilead.unified.base.callback;

import java.io.File;

/** Result of an asynchronous disk-cache load: the cached file, or null. */
public interface LoadCallback {
    void onResult(String key, File file);
}
