/*
 * Stores a downloaded material in DiskCache's data cache under the request URL, and reports
 * whether that worked.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

/** Downloads a material URL into the disk cache's data cache. */
public class MaterialDownloadRequest extends NetRequest<MaterialDownloadRequest.Result> {
    public MaterialDownloadRequest(String url, Listener listener) {
        super(1, url, listener);
    }

    @Override
    public Result parseResponse(HttpResponse response) {
        Result result = new Result();
        // False when there is no response or no body, or when putData returns false for the
        // stream.
        result.success = response != null && response.stream != null
                && DiskCache.getInstance().putData(getUrl(), response.stream);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // No extra headers are sent with the request.
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
