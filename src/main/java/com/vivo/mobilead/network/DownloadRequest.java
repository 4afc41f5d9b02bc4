package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

/** Downloads a file of an ad (an animation) into the SDK's temporary cache; true when stored. */
public class DownloadRequest extends NetRequest<Boolean> {
    private final String url;

    public DownloadRequest(String url, Listener listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Boolean parseResponse(HttpResponse response) {
        return response != null && response.stream != null && DiskCache.getInstance().putTemp(url, response.stream);
    }
}
