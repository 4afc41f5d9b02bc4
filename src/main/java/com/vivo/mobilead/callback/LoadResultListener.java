package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.LoadResult;

/** Told how an ad source's load ended. */
public interface LoadResultListener {
    void onLoadResult(LoadResult result);
}
