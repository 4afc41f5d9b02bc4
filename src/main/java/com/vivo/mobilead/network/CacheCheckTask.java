/*
 * Makes sure the material at a URL is in the disk cache and downloads it when it is absent. The
 * outcome is reported both through the optional CheckCallback and as an Integer: 0 when the data
 * was already cached or downloaded, 1 on failure.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import textguard.codec.codec.decoder.decoder.StringDecoder3;

public class CacheCheckTask implements Callable<Integer> {

    private String url;
    private CheckCallback callback;

    public CacheCheckTask(String adId, String url, CheckCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null url fails at once with code 402122, touching neither the cache nor the network.
        if (url == null) {
            if (callback != null) {
                callback.onError(new AdError(402122, StringDecoder3.decode(new byte[]{}, 141), null, null));
            }
            return 1;
        }

        // The cache lookup is keyed by the url string itself.
        boolean containsData = DiskCache.getInstance().containsData(url);
        LogUtil.debug(StringDecoder3.decode(new byte[]{}, 244), StringDecoder3.decode(new byte[]{}, 64) + containsData);

        // 如果当前有Cache，就回调成功
        if (containsData) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        // 没有缓存就请求下载
        MaterialDownloadRequest adRequest = new MaterialDownloadRequest(url, null);
        HttpRequestTask task = new HttpRequestTask(adRequest);
        try {
            // A RequestException from the retried download is turned into an AdError with the same
            // code and message, and the task returns 1.
            task.executeWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
