/*
 * Downloads images by URL into Bitmaps, merging concurrent requests for the same URL and keeping
 * the downloaded or recompressed bytes as files in an app-private directory. load is the entry
 * point. A URL whose cached file still decodes is served by defaultKey on TaskExecutor. A URL
 * already in flight only adds its listener to the pending set in instance2. Otherwise the listener
 * set is registered and an OkHttp request is enqueued; its callback samples the body, stores it
 * through originAd or writeFile, and reports through notifyBitmap or notifyError, which post to
 * AsyncRunner, call every pending listener and drop the URL's entry.
 */
package app.cache.worker.store.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.cache.worker.store.cache.PersistentSingleton;
import app.cache.worker.store.task.TaskExecutor;
import app.cache.worker.store.util.AsyncRunner;
import app.sdk.base.common.log.Logger;
import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class AdMediator extends PersistentSingleton {

    /**
     * One client shared by every download that load enqueues; each callback runs on this client's
     * own threads.
     */
    public OkHttpClient httpClient;
    /**
     * Maps each original URL to the absolute path of its file in the cache directory. writeFile
     * fills it, and isCached and defaultKey read from it. With the default entry size it holds at
     * most 500 URLs, counted by entries rather than bytes.
     */
    public LruCache<String,String> cache;
    /**
     * Pending downloads: original URL to the listeners waiting on it. A key being present is what
     * makes notifyError and notifyBitmap deliver anything, and load uses it to tell an in-flight
     * URL from a new one.
     */
    public ConcurrentHashMap<String, Set<AppointEventListener>> instance2;

    public void loadWithQuality(Context context, String imageUrl, int quality, AppointEventListener listener) {
        load(context, imageUrl, listener);
    }

    public void load2(Context context, String imageUrl, AppointEventListener listener) {
        loadWithQuality(context, imageUrl, 2, listener);
    }

    /**
     * notifyBitmap and notifyError call these from a Runnable posted to AsyncRunner. defaultKey
     * calls them on a TaskExecutor thread, or directly on the caller's thread when the index entry
     * is missing.
     */
    public interface AppointEventListener {
        void onLoaded(String origin_url, Bitmap bitmap);

        void onError(String origin_url, String msg);
    }

    @Deprecated
    public AdMediator() {
        httpClient = new OkHttpClient();
        cache = new LruCache<>(500);
        instance2 = new ConcurrentHashMap<>();
    }

    /**
     * Casts whatever PersistentSingleton.getInstance returns for this class.
     */
    public static AdMediator instance() {
        return (AdMediator) PersistentSingleton.getInstance(AdMediator.class);
    }

    public static LruCache<String, String> getPaths(AdMediator mediator) {
        return mediator.cache;
    }

    /**
     * 判断Bitmap是否存在缓存
     */
    public final boolean isCached(String origin_url) {
        // Decodes the whole file just to prove it is a readable image, so an index entry whose
        // file was deleted or corrupted counts as not cached and the URL is downloaded again.
        return cache.get(origin_url) != null && BitmapFactory.decodeFile(cache.get(origin_url)) != null;
    }

    public void load(final Context context, final String origin_url, final AppointEventListener listener2) {
        // There are three cases: the cached file is served directly, an in-flight URL gets its
        // listener joined to the pending set, or a new download is started.
        if (isCached(origin_url)) {
            String log = StringDecoder.decode(new byte[]{}, 43) + origin_url;
            Logger.log(StringDecoder.decode(new byte[]{}, 37), log);
            defaultKey(origin_url, listener2);
        } else if (instance2.containsKey(origin_url)) {
            //任务已存在
            final String log = StringDecoder.decode(new byte[]{}, 68) + origin_url;
            Logger.log(TextDecoder.decodeText(new byte[]{}, 243), log);

            // A joined listener gets the same result as the first caller, because the notify
            // methods iterate over this whole set.
            Set<AppointEventListener> listeners = instance2.get(origin_url);
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            listeners.add(listener2);
        } else {
            //任务未提交
            // Registered before the request is built, so that a failure to build it reaches the listener too.
            Set<AppointEventListener> listeners = new HashSet<>();
            listeners.add(listener2);
            // The key goes in before the request is enqueued, so a second load arriving during the
            // download joins this set instead of starting a duplicate request.
            instance2.put(origin_url, listeners);
            String seri_url;
            try {
                // Only the tail after the last occurrence of the decoded separator is encoded.
                // When the separator is absent, lastIndexOf gives -1, encodeIndex becomes 0 and
                // the URL is sent unchanged.
                int encodeIndex = origin_url.lastIndexOf(TextDecoder.decodeText(new byte[]{}, 90)) + 1;
                if (encodeIndex > 0) {
                    String encode = origin_url.substring(encodeIndex);
                    // The tail is encoded only when needsEncoding's pattern finds a match anywhere
                    // in it; the prefix is always kept as is.
                    if (needsEncoding(encode)) {
                        encode = URLEncoder.encode(encode, StringDecoder.decode(new byte[]{}, 36));
                    }
                    seri_url = origin_url.substring(0, encodeIndex) + encode;
                } else {
                    seri_url = origin_url;
                }
                // The request uses the encoded URL, but listeners, the cache index and the file
                // name are all keyed by origin_url.
                Request request = new Request.Builder().get().url(seri_url).build();
                String log = TextDecoder.decodeText(new byte[]{}, 173) + origin_url;
                Logger.log(TextDecoder.decodeText(new byte[]{}, 36), log);
                log = StringDecoder.decode(new byte[]{}, 118) + seri_url;
                Logger.log(StringDecoder.decode(new byte[]{}, 235), log);

                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure reaches every pending listener and clears the entry,
                        // so the next load retries from scratch.
                        AdMediator.this.notifyError(origin_url, TextDecoder.decodeText(new byte[]{}, 10) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory. The first decode sets
                            // inJustDecodeBounds, so it only fills outWidth and outHeight without
                            // allocating pixels.
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();
                            // Estimates how many 80 KB units the raw body spans, minus one. 400 KB
                            // gives 409600/81920 - 1 = 4, a body of 80–160 KB gives 0, and
                            // anything under 80 KB gives -1.
                            int maxSecondSampleSize = (bytes.length / (80 * 1024) - 1);

                            // Samples against a budget of 262144 pixels. A 1000x1000 image gives
                            // ceil(sqrt(1000000/262144)) = 2, which stays 2; a 4000x3000 image
                            // gives 7, which is rounded up to 8.
                            int secondSampleSize = AdMediator.calcInSampleSize(options, -1, 256 * 1024);
                            options.inSampleSize = secondSampleSize;
                            if (secondSampleSize > 1) {
                                // Sampling by n shrinks the data by n², so the estimate is redone.
                                // For example, 400 KB with a sample of 2 gives 409600/4/81920 - 1
                                // = 0.
                                maxSecondSampleSize = bytes.length / (secondSampleSize * secondSampleSize) / (80 * 1024) - 1;
                            }
                            //尺寸优化记录
                            String log = StringDecoder.decode(new byte[]{}, 194) + formatSize(bytes.length);
                            Logger.log(StringDecoder.decode(new byte[]{}, 211), log);
                            if (maxSecondSampleSize > 1) {
                                log = StringDecoder.decode(new byte[]{}, 155) + options.inSampleSize;
                                Logger.log(StringDecoder.decode(new byte[]{}, 117), log);
                            }

                            options.inJustDecodeBounds = false;

                            // The recompress path is taken when the image is sampled or the body
                            // is at least 80 KB. Only a small, unsampled image falls to the else
                            // branch and is stored byte for byte.
                            if (secondSampleSize >= 2 || maxSecondSampleSize >= 0) {
                                inputStream = new ByteArrayInputStream(bytes);
                                Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();
                                if (bmp != null) {
                                    log = TextDecoder.decodeText(new byte[]{}, 57);
                                    Logger.log(StringDecoder.decode(new byte[]{}, 32), log);

                                    // originAd recompresses and writes the cache file; listeners
                                    // are then handed this sampled bitmap through notifyBitmap.
                                    originAd(context, 90, origin_url, bmp);
                                    if (bmp != null) {
                                        notifyBitmap(origin_url, bmp);
                                        return;
                                    }
                                }

                            } else {
                                log = StringDecoder.decode(new byte[]{}, 218);
                                Logger.log(TextDecoder.decodeText(new byte[]{}, 250), log);
                                // Small bodies are written unchanged, so the cache file holds
                                // exactly the downloaded bytes.
                                writeFile(context, origin_url, bytes);

                                log = StringDecoder.decode(new byte[]{}, 223) + cache.get(origin_url);
                                Logger.log(TextDecoder.decodeText(new byte[]{}, 21), log);

                                File file = new File(cache.get(origin_url));
                                log = file.exists() + TextDecoder.decodeText(new byte[]{}, 164) + cache.get(origin_url) + StringDecoder.decode(new byte[]{}, 185) + file.getTotalSpace();
                                Logger.log(TextDecoder.decodeText(new byte[]{}, 90), log);

                                if (BitmapFactory.decodeFile(cache.get(origin_url)) == null) {
                                    //当前文件路径为非法路径
                                    log = StringDecoder.decode(new byte[]{}, 55);
                                    Logger.log(StringDecoder.decode(new byte[]{}, 41), log);

                                    decodeBytes(bytes);
                                }

                                inputStream = new ByteArrayInputStream(bytes);
                                // Decoding from memory does not depend on whether the file write
                                // succeeded. If it still fails, Glide fetches the original URL.
                                Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();

                                if (bmp != null) {
                                    notifyBitmap(origin_url, bmp);
                                    return;
                                } else {
                                    // future.get() blocks this OkHttp callback thread until Glide
                                    // finishes. Its errors are only printed, so a failed fallback
                                    // reaches the notifyError below.
                                    Future<Bitmap> future = Glide.with(context).asBitmap().load(origin_url).submit();
                                    Bitmap bmp_glide = null;
                                    try {
                                        bmp_glide = future.get();
                                    } catch (Throwable glideError) {
                                        glideError.printStackTrace();
                                    }
                                    if (bmp_glide != null) {
                                        notifyBitmap(origin_url, bmp_glide);
                                        return;
                                    }
                                }
                            }
                            // Reached whenever no decode path produced a bitmap.
                            AdMediator.this.notifyError(origin_url, TextDecoder.decodeText(new byte[]{}, 50));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Catches every failure during processing, including a missing body,
                            // so the pending listeners are still told and the entry is cleared.
                            notifyError(origin_url, StringDecoder.decode(new byte[]{}, 15) + e.getMessage());
                        }
                    }
                });

            } catch (Throwable throwable) {
                // Covers failures while preparing the request, such as a URL that Request.Builder
                // rejects. Because the listener set was registered first, its listeners receive
                // this error.
                notifyError(origin_url, StringDecoder.decode(new byte[]{}, 86) + throwable.getMessage());
            }
        }
    }

    public boolean needsEncoding(String encode) {
        // The pattern is compiled on each call; find() reports a match anywhere in the segment,
        // not a full match.
        Pattern pattern = Pattern.compile(TextDecoder.decodeText(new byte[]{}, 178));
        Matcher matcher = pattern.matcher(encode);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Creates a missing directory. If the directory exists while the in-memory index is empty, as
     * in a new process, every file directly inside it is deleted, so files the index cannot reach
     * are not kept.
     */
    public final void prepareDir(File dir){
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            //清除非法文件
            if (cache.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File unExitFile : files) {
                        unExitFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Serves a cached file without touching instance2. The decoded bitmap is copied to a mutable
     * ARGB_8888 bitmap for the listener, and the original is recycled after the callback. If
     * decodeFile returns null, the copy throws and onError is reported.
     */
    public final void defaultKey(final String origin_url, final AppointEventListener listener2) {
        //从缓存文件加载并回调
        if (cache == null || cache.get(origin_url) == null) {
            listener2.onError(origin_url, StringDecoder.decode(new byte[]{}, 94));
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(cache.get(origin_url));
                        Bitmap copies = bitmap1.copy(Bitmap.Config.ARGB_8888,true);
                        listener2.onLoaded(origin_url, copies);
                        bitmap1.recycle();
                    } catch (Exception e) {
                        listener2.onError(origin_url,"未知错误，缓存对象索引正常，但缓存资源似乎丢失");
                    }
                }
            });
        }
    }

    /**
     * 错误消息回调
     */
    public final void notifyError(final String origin_url, final String msg) {
        // Posts only while the URL is pending, so a second report for the same URL after removal
        // does nothing.
        if (instance2.containsKey(origin_url)) {
            AsyncRunner.entries().post(new Runnable() {
                @Override
                public void run() {
                    Set<AppointEventListener> tmpListeners = instance2.get(origin_url);
                    if (tmpListeners != null && tmpListeners.size() > 0) {
                        for (AppointEventListener tmpListener : tmpListeners) {
                            tmpListener.onError(origin_url, msg);
                        }
                        // The set is cleared and the entry removed, so a later load for this URL
                        // starts a new request.
                        tmpListeners.clear();
                    }
                    removeEntry(origin_url);
                }
            });
        }
    }

    /**
     * 成功消息回调
     */
    public final void notifyBitmap(final String origin_url, final Bitmap bitmap) {
        if (instance2.containsKey(origin_url)) {
            AsyncRunner.entries().post(new Runnable() {
                @Override
                public void run() {
                    Set<AppointEventListener> tmpListeners = instance2.get(origin_url);
                    if (tmpListeners != null && tmpListeners.size() > 0) {
                        for (AppointEventListener tmpListener : tmpListeners) {
                            try {

                                // Each listener gets its own mutable RGB_565 copy, so one listener
                                // recycling its bitmap cannot affect another. RGB_565 carries no
                                // alpha.
                                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565,true);
                                if (bitmapCopy != null) {
                                    tmpListener.onLoaded(origin_url, bitmapCopy);

                                } else {
                                    tmpListener.onError(origin_url, StringDecoder.decode(new byte[]{}, 158));
                                }
                            } catch (Exception e) {
                                tmpListener.onError(origin_url, TextDecoder.decodeText(new byte[]{}, 224));
                            }
                        }
                        tmpListeners.clear();
                        // The shared source bitmap is recycled only after every listener has
                        // received its copy.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removeEntry(origin_url);
                }
            });
        }
    }

    public final void removeEntry(String origin_url) {
        instance2.remove(origin_url);
    }


    /**
     * The file name is the MD5 hex of origin_url, so a repeated URL overwrites the same file.
     * prepareDir runs first, so the first write of a process while the index is empty wipes old
     * files.
     */
    public final void writeFile(Context context, String origin_url, byte[] bytes) {
        try {
            File dir = context.getDir(StringDecoder.decode(new byte[]{}, 178), Context.MODE_PRIVATE);
            prepareDir(dir);

            String filename = EncryptUtils.encryptMD5ToString(origin_url);
            File outputFile = new File(dir.getAbsolutePath(), filename);
            String log = TextDecoder.decodeText(new byte[]{}, 83) + outputFile.getAbsolutePath();
            Logger.log(TextDecoder.decodeText(new byte[]{}, 198), log);
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                fos.write(bytes);

                log = StringDecoder.decode(new byte[]{}, 99) + formatSize(outputFile.length());
                Logger.log(TextDecoder.decodeText(new byte[]{}, 193), log);

                fos.flush();
            }
            //建立缓存索引映射
            cache.put(origin_url, outputFile.getAbsolutePath());
        } catch (IOException e) {
            String log = TextDecoder.decodeText(new byte[]{}, 104) + e.getMessage();
            Logger.log(TextDecoder.decodeText(new byte[]{}, 244), log);
        }
    }

    /**
     * Thresholds are binary: 1536 bytes lands in the second branch and formats 1536/1024.0 = 1.5
     * with the kilobyte suffix. Zero returns the default description, and negative values fall
     * into the first branch.
     */
    public static String formatSize(long totalSpace) {
        DecimalFormat format0 = new DecimalFormat(StringDecoder.decode(new byte[]{}, 92));
        String spaceDescription = StringDecoder.decode(new byte[]{}, 180);
        if (totalSpace == 0) {
            return spaceDescription;
        } else {
            if (totalSpace < 1024) {
                spaceDescription = format0.format((double) totalSpace) + StringDecoder.decode(new byte[]{}, 31);
            } else if (totalSpace < 1024 * 1024) {
                spaceDescription = format0.format(totalSpace / 1024.0) + TextDecoder.decodeText(new byte[]{}, 194);
            } else if (totalSpace < 1024 * 1024 * 1024) {
                spaceDescription = format0.format(totalSpace / 1024.0 / 1024.0) + TextDecoder.decodeText(new byte[]{}, 101);
            } else {
                spaceDescription = format0.format(totalSpace / 1024.0 / 1024.0 / 1024.0) + TextDecoder.decodeText(new byte[]{}, 173);
            }
        }
        return spaceDescription;
    }

    /**
     * Results up to 8 round up to a power of two (3 becomes 4, 5 becomes 8). Larger results round
     * up to a multiple of 8 (9 becomes 16, 17 becomes 24).
     */
    public static int calcInSampleSize(BitmapFactory.Options options, int widthRatio, int heightRatio) {
        int sampleSize = calcSampleSize(options, widthRatio, heightRatio);
        if (sampleSize <= 8) {
            int powerOfTwoSampleSize = 1;
            while (powerOfTwoSampleSize < sampleSize) {
                // 向左移动一位相当于乘以2
                powerOfTwoSampleSize <<= 1;
            }
            return powerOfTwoSampleSize;
        } else {
            return ((sampleSize + 7) / 8) * 8;
        }
    }

    /**
     * heightRatio is a pixel-count budget and widthRatio a target side length; -1 switches either
     * off. With only the budget set, 128 is a placeholder and the pixel estimate is always
     * returned. With both off the result is 1.
     */
    public static int calcSampleSize(BitmapFactory.Options options, int widthRatio, int heightRatio) {
        // 源图片的高度和宽度
        double height = options.outHeight;
        double width = options.outWidth;
        // 按像素总数估算的采样率
        double heightRatioDouble = (heightRatio == -1) ? 1 : Math.ceil(Math.sqrt(width * height / heightRatio));

        // 按边长估算的采样率
        double widthRatioDouble = (widthRatio == -1) ? 128 : Math.min(Math.floor(width / widthRatio), Math.floor(height / widthRatio));
        // Example with only widthRatio = 100 on an 800x600 image: min(floor(6), floor(8)) = 6, and
        // since the pixel estimate is 1, the result is 6.
        return widthRatioDouble < heightRatioDouble ? (int) heightRatioDouble :
                (heightRatio == -1 && widthRatio == -1) ? 1 : (widthRatio == -1) ? (int) heightRatioDouble : (int) widthRatioDouble;
    }

    /**
     * Decodes at full resolution with inSampleSize 1; the result is null when the bytes are not a
     * decodable image.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        byte[] newBuffer = bytes;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        /**
         * 直接使用流,强制使用原始图片,最后的否是否为原图需要在之后判断
         */
        ByteArrayInputStream inputStream = new ByteArrayInputStream(newBuffer);
        SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeStream(inputStream,null,options));
        Bitmap bmp = softReference.get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Opaque bitmaps are stored as JPEG and bitmaps with alpha as PNG. The encoded bytes are
     * written to the cache file, and the returned bitmap is either the input or its downsampled
     * PNG version.
     */
    public final Bitmap originAd(Context context, int quality, String origin_url,Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        boolean hasAlpha = bitmap.hasAlpha();
        try {
            baos = new ByteArrayOutputStream();
            if (!hasAlpha) {
                String log = TextDecoder.decodeText(new byte[]{}, 170);
                Logger.log(TextDecoder.decodeText(new byte[]{}, 208), log);

                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
                //质量为90时先压缩一次，超过80KB则每次降低5
                while (baos.toByteArray().length > (80 * 1024) && quality > 5 || quality == 90) {
                    baos.reset();
                    bitmap.compress(mFormat, quality, baos);
                    quality = quality - 5;
                }
            } else {
                String log = TextDecoder.decodeText(new byte[]{}, 253);
                Logger.log(StringDecoder.decode(new byte[]{}, 14), log);

                Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.PNG;
                //默认压缩
                bitmap.compress(mFormat, quality, baos);
                if (baos.toByteArray().length > (80 * 1024)) {
                    log = StringDecoder.decode(new byte[]{}, 224) + formatSize(baos.toByteArray().length);
                    Logger.log(StringDecoder.decode(new byte[]{}, 210), log);

                    BitmapFactory.Options baseOptions = new BitmapFactory.Options();
                    baseOptions.inJustDecodeBounds = true;
                    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                    Bitmap bitmap3 = null;
                    bitmap3 = BitmapFactory.decodeStream(bais, null, baseOptions);
                    // Re-decodes against a 65536-pixel budget. A 1000x1000 image gives
                    // ceil(sqrt(1000000/65536)) = 4, which stays 4 and yields about 250x250.
                    baseOptions.inSampleSize = AdMediator.calcInSampleSize(baseOptions, -1, 64 * 1024);
                    baseOptions.inJustDecodeBounds = false;
                    baseOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    bais = new ByteArrayInputStream(baos.toByteArray());
                    bitmap3 = BitmapFactory.decodeStream(bais, null, baseOptions);
                    baos.reset();
                    bitmap3.compress(mFormat, quality, baos);
                    bitmap = bitmap3;
                }
            }
            // Writes whatever bytes the last compression left in baos, whether JPEG or PNG.
            writeFile(context, origin_url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
