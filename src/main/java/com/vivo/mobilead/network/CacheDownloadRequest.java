/*
 * Fetches a URL through the NetRequest base, works out the response's content length and stores
 * the response body in the disk cache under the request URL. parseResponse runs its steps in a
 * fixed order under one lock: it takes the stream's available byte count, lets a parsed header
 * value replace that count, then hands the stream to DiskCache.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import stringprotect.runtime.core.codec.text.AdMediator;

public class CacheDownloadRequest extends NetRequest<CacheDownloadRequest.ContentLength> {
    private String url2;
    /**
     * Static, so this one lock serializes parseResponse across every instance, and no two calls
     * through this class write to the disk cache at the same time.
     */
    private static byte[] lock = new byte[]{};

    public CacheDownloadRequest(String url, Listener listener) {
        super(1, url, listener);
        this.url2 = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public CacheDownloadRequest.ContentLength parseResponse(HttpResponse response) {
        synchronized(CacheDownloadRequest.lock) {
            CacheDownloadRequest.ContentLength cl = new CacheDownloadRequest.ContentLength();

            try {
                if(response != null) {
                    InputStream stream = response.stream;
                    if(stream != null) {
                        // available() counts only the bytes readable without blocking, so this is
                        // a lower bound rather than the full body size; an IOException leaves
                        // length at 0.
                        cl.length = stream.available();
                    }
                }
            } catch (IOException ignored) {
                ;
            }

            // The length header, when there is one, takes the place of the bytes the stream has ready
            try {
                if(response != null && response.headers != null && response.headers.containsKey(AdMediator.timer(new byte[0], 11))) {
                    String value = response.headers.get(AdMediator.timer(new byte[0], 228));
                    if(!TextUtils.isEmpty(value)) {
                        // A non-numeric value throws NumberFormatException, which is caught below
                        // and keeps the earlier stream count.
                        cl.length = Long.parseLong(value);
                    }
                }
            } catch (Exception ignored) {
                ;
            }

            if(response != null && response.stream != null) {
                // available() reads nothing from the stream, so the cache still receives the whole
                // body.
                DiskCache.getInstance().putFile(this.url2, response.stream);
            }

            // length stays 0 when the response is null or has neither a stream nor a usable
            // header.
            return cl;
        }
    }

    public static class ContentLength {
        public long length;

        public ContentLength() {
        }
    }
}
