/*
 * Fetches one material by URL through the disk cache and passes the outcome to callbacks. call
 * downloads the URL only when the cache lacks it, then reads the cached entry back: as a bitmap,
 * or, for URLs ending in a fixed suffix, as a file or as bytes depending on API level. The deliver
 * methods post each registered callback to the main thread executor and then clear the list, so
 * each callback hears one outcome. Builder supplies the URL and an optional first callback.
 */
package com.vivo.mobilead.util.fetch;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.MaterialDownloadRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import guard.strings.codec.runtime.impl.AdMediator;
import guard.strings.codec.runtime.impl.StringDecoder3;

public class AdFetchTask implements Callable<AdResponse> {
        public Builder builder;
        /**
         * A Vector, whose add and clear are synchronized. The builder's callback, when set, is
         * placed first.
         */
        public List<AdLoader.LoadCallback> listeners;

        public AdFetchTask(Builder builder) {
                this.builder = builder;
                listeners = new Vector<>();
                if (Builder.getListener(builder) != null) {
                        listeners.add(Builder.getListener(builder));
                }
        }

        public void addListener(AdLoader.LoadCallback listener) {
               listeners.add(listener);
        }


        @Override
        public AdResponse call() {
                String url = Builder.getUrl(builder);
                boolean isVideo = false;


                // The URL suffix decides whether the content is treated as video. A null or empty
                // URL is treated as not video.
                if (!TextUtils.isEmpty(url) && url.endsWith(AdMediator.timer(new byte[]{}, 89))) {
                        isVideo = true;
                }

                boolean containsData = DiskCache.getInstance().containsData(url);
                AdResponse adResponse = new AdResponse();
                if (!containsData) {

                        MaterialDownloadRequest request = new MaterialDownloadRequest(url, null);
                        HttpRequestTask httpRequestTask = new HttpRequestTask(request);
                        try {
                                Object request3Result = httpRequestTask.executeWithRetry(1);
                                // A result that is not a MaterialDownloadRequest.Result counts as
                                // success and falls through to the cache read.
                                if (request3Result instanceof MaterialDownloadRequest.Result && !((MaterialDownloadRequest.Result) request3Result).success) {
                                        adResponse.error = new VivoAdError(StringDecoder3.decode(new byte[]{}, 214), 40214);
                                        return adResponse;
                                }
                        } catch (RequestException e) {
                                String logMessage = StringDecoder3.decode(new byte[]{}, 140) + e.getMessage();
                                LogUtil.error(StringDecoder3.decode(new byte[]{}, 37), logMessage);
                                adResponse.error = new VivoAdError(AdMediator.timer(new byte[]{}, 155), 40214);
                                return adResponse;
                        }
                }
                if (!isVideo) {
                        Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                        adResponse.bitmap = bitmap;
                } else {
                        // From API 28 video comes back as a cached File, and below that as raw
                        // bytes. For example, a video URL on API 27 leaves file null and fills
                        // bytes.
                        if (Build.VERSION.SDK_INT >= 28) {
                                File file = DiskCache.getInstance().getFile(url);
                                adResponse.file = file;
                        } else {
                                adResponse.bytes = DiskCache.getInstance().getBytes(url);
                        }
                }

                return adResponse;
        }

        /**
         * Each callback runs later on the main thread with the builder's URL and this bitmap. The
         * list is cleared straight after posting, so callbacks added afterwards get nothing from
         * this delivery. If posting throws, the message is logged and the clear is skipped.
         */
        public void deliverBitmap(final Bitmap bitmap) {
                try {
                        for (final AdLoader.LoadCallback callback : listeners) {
                                if (callback != null) {
                                        postTask(new SafeRunnable() {
                                                @Override
                                                public void safelyRun() {
                                                        callback.onBitmapLoaded(Builder.getUrl(builder), bitmap);
                                                }
                                        });
                                }
                        }
                        listeners.clear();
                } catch (Exception e) {
                       String message = e.getMessage();
                        LogUtil.error(AdMediator.timer(new byte[]{}, 233), message);
                }
        }

        /**
         * Follows the same posting and clearing steps as deliverBitmap, passing both data and file
         * so the callback receives whichever one call filled.
         */
        public void deliverFile(final byte[] data, final File file) {
                try {
                        for (final AdLoader.LoadCallback callback : listeners) {
                                if (callback != null) {
                                        postTask(new SafeRunnable() {
                                                @Override
                                                public void safelyRun() {
                                                        callback.onFileLoaded(Builder.getUrl(builder), data, file);
                                                }
                                        });
                                }
                        }
                        listeners.clear();
                } catch (Exception e) {
                        String message = e.getMessage();
                        LogUtil.error(StringDecoder3.decode(new byte[]{}, 199), message);
                }
        }

        /**
         * Unlike the other deliver methods it has no try/catch, so an exception thrown while
         * posting reaches the caller and the list is not cleared.
         */
        public void deliverError(final VivoAdError error) {
                for (final AdLoader.LoadCallback callback : listeners) {
                        if (callback != null) {
                                postTask(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                                callback.onError(error);
                                        }
                                });
                        }
                }
                listeners.clear();
        }

        private void postTask(SafeRunnable safeRunnable) {
              MainThreadExecutor.getInstance().execute(safeRunnable);
        }


        /**
         * Holds the URL and an optional first callback. The outer class reads both through the
         * static getters.
         */
        public static class Builder {
                @NonNull
                private String url;
                private AdLoader.LoadCallback listener;


                public Builder(String url) {
                        setUrl(url);
                }

                public static AdLoader.LoadCallback getListener(Builder builder) {
                        return builder.listener;
                }

                public static String getUrl(Builder builder) {
                        return builder.url;
                }

                public Builder setUrl(String url) {
                        this.url = url;
                        return this;
                }

                public Builder setListener(AdLoader.LoadCallback listener) {
                        this.listener = listener;
                        return this;
                }

                /**
                 * Each call creates a separate task, which keeps a reference to this builder and
                 * reads its URL at run time.
                 */
                public AdFetchTask build() {
                        return new AdFetchTask(this);
                }
        }
}
