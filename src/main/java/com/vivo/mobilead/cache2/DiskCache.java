/*
 * Stores streamed content on disk in three size-bounded DiskLruCache stores (data, temp,
 * thumbnails) plus one directory of unpacked archives, which an in-memory LruCache of paths
 * tracks. Every public operation first turns the caller's key into a hex digest through hashKey,
 * so the same hashed name is used for cache entries and for file names in the archive directory.
 * initCaches must run before any reads or writes. Until then the store fields are null, and most
 * methods log and return null, false, -1, 1 or an empty string. The image helpers open value 0 of
 * a data-store snapshot and decode it with BitmapFactory, either for its bounds only or as a full
 * or subsampled bitmap.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PreloadTask;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import stringcodec.core.internal.decode.impl.AdMediator;
import stringcodec.core.internal.decode.impl.StringDecoder3;

/**
 * Holds the four stores opened by initCaches. The single instance comes from InstanceHolder, so
 * every caller shares the same stores and path index.
 */
public class DiskCache {
    /**
     * Log tag used for every message from this class and also exposed through getTag.
     */
    private static final String TAG = StringDecoder3.decode(new byte[]{}, 202);
    /**
     * Set only by openCache type 2, and stays null if the directory cannot be created or opening
     * throws.
     */
    private DiskLruCache tempCache;
    private DiskLruCache dataCache;
    private DiskLruCache thumbCache;
    /**
     * Maps a hashed key to the absolute path of its unpacked archive. Its capacity counts entries,
     * not bytes, and an eviction deletes the evicted path in the background.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory of unpacked archives. putFile and getFilePath build paths as this directory, a
     * separator and the hashed key.
     */
    private File cacheDir;

    /**
     * Private, so instances only come from InstanceHolder.
     */
    private DiskCache() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The holder class is initialized on first use, and JVM class initialization creates the
     * instance exactly once, even under concurrent calls.
     */
    public static DiskCache getInstance() {
        return DiskCache.InstanceHolder.getInstance();
    }

    /**
     * Opens the data store at 20 MiB (20971520 = 20 × 1024 × 1024) and the temp and thumbnail
     * stores at 10 MiB each, all with one value per entry, then the archive directory, whose index
     * holds at most 50 paths. Each call opens new stores and replaces the fields.
     */
    public void initCaches(Context context) {
        this.openCache(1, context, StringDecoder3.decode(new byte[]{}, 123), 1, 1, 20971520L);
        this.openCache(2, context, AdMediator.timer(new byte[]{}, 226), 1, 1, 10485760L);
        this.openCache(3, context, AdMediator.timer(new byte[]{}, 172), 1, 1, 10485760L);
        this.openCache(4, context, StringDecoder3.decode(new byte[]{}, 96), 1, 1, 50L);
    }

    /**
     * Writes into the thumbnail store. writeEntry does the hashing, copying and commit.
     */
    public boolean putThumb(String key, InputStream in) {
        return this.writeEntry(this.thumbCache, key, in);
    }

    /**
     * Unpacks the stream as an archive into cacheDir under the hashed key and records the path. A
     * key already in the index returns true without reading the stream. Any exception, including
     * null fields before initCaches, yields false.
     */
    public boolean putFile(String key, InputStream in) {
        try {
            key = this.hashKey(key);
            String index = (String)this.pathIndex.get(key);
            // A hit in the index means the archive was unpacked before, so it is not extracted
            // again.
            if (!TextUtils.isEmpty(index)) {
                return true;
            } else {
                index = this.cacheDir.getAbsolutePath() + File.separator + key;
                if (ZipUtils.extractZip(index, in)) {
                    // Recorded only after extraction succeeds. Adding can evict the least recently
                    // used path, and the index listener then deletes its files.
                    this.pathIndex.put(key, index);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the data store for the file behind value 0 of the hashed key. On any exception it logs
     * and returns null.
     */
    public File getFile(String key) {
        File file;
        try {
            key = this.hashKey(key);
            return this.dataCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 116) + e.getMessage());
            file = null;
        } finally {
            DiskLruCache.release((DiskLruCache.Snapshot)null);

        }

        return file;
    }

    /**
     * Looks in the index first and then on disk, so an archive that exists in the directory but is
     * missing from the index is found and re-indexed. Returns an empty string when neither has it.
     * cacheDir and pathIndex are used without a guard, so the type 4 setup in initCaches must have
     * run.
     */
    public String getFilePath(String key) {
        key = this.hashKey(key);
        String index = this.pathIndex.get(key);
        if (!TextUtils.isEmpty(index)) {
            return index;
        } else {
            index = this.cacheDir.getAbsolutePath() + File.separator + key;
            File file = new File(index);
            if (file.exists()) {
                index = file.getAbsolutePath();
                this.pathIndex.put(key, index);
                return index;
            } else {
                return "";
            }
        }
    }

    /**
     * Each presence check delegates to hasEntry with its own store.
     */
    public boolean containsTemp(String key) {
        return this.hasEntry(this.tempCache, key);
    }

    public boolean containsData(String key) {
        return this.hasEntry(this.dataCache, key);
    }

    public boolean containsThumb(String key) {
        return this.hasEntry(this.thumbCache, key);
    }

    /**
     * Writes into the data store, which all the bitmap, length and byte readers below read from.
     */
    public boolean putData(String key, InputStream in) {
        return this.writeEntry(this.dataCache, key, in);
    }

    /**
     * Returns {width, height} from a bounds-only decode. Returns null for an empty key, no data
     * store, a missing entry or an exception. Data that BitmapFactory cannot read gives {-1, -1}
     * rather than null.
     */
    public int[] getBitmapSize(String key) {
        InputStream in = null;
        DiskLruCache.Snapshot snapshot = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (this.dataCache == null) {
            LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 118));
            return null;
        } else {
            try {
                key = this.hashKey(key);
                snapshot = this.dataCache.get(key);
                if (snapshot == null) {
                    return null;
                }

                in = snapshot.getInputStream(0);
                // Only the bounds are decoded, no pixel data is loaded
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                return new int[]{options.outWidth, options.outHeight};
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 31) + e.getMessage());
            } finally {
                // Stream and snapshot are closed in separate try blocks, so a failed stream close
                // still lets the snapshot close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 193) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 139) + e.getMessage());
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns what available() reports for value 0 of the entry. Returns -1 for an empty key, no
     * data store, a missing entry or an exception.
     */
    public int getDataLength(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        InputStream in = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            DiskLruCache cache = this.dataCache;
            if (cache != null) {
                snapshot = cache.get(this.hashKey(key));
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    if (in != null) {
                        return in.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, AdMediator.timer(new byte[]{}, 187) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, AdMediator.timer(new byte[]{}, 13) + e.getMessage());
            }
        }

        return -1;
    }

    /**
     * Computes an inSampleSize for getBitmapSampled from the stored image's bounds. Example: a
     * 1000×600 image with target 300×200 gives min(floor(3.33), floor(3.0)) = 3, and a target of
     * 400×0 gives min(2, MAX_VALUE) = 2.
     */
    public int getSampleSize(String key, float matchWidth, float matchHeight) {
        // When both targets are zero there is no limit at all, so the block is skipped and 1 is
        // returned.
        if (!TextUtils.isEmpty(key) && (matchWidth != 0.0F || matchHeight != 0.0F)) {
            if (this.dataCache == null) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 124));
                return 1;
            }

            InputStream in = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                key = this.hashKey(key);
                snapshot = this.dataCache.get(key);
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    // A zero target dimension does not limit the sample size
                    int sampleSize = Math.min(
                            matchWidth == 0.0F ? Integer.MAX_VALUE : (int)Math.floor(options.outWidth / matchWidth),
                            matchHeight == 0.0F ? Integer.MAX_VALUE : (int)Math.floor(options.outHeight / matchHeight));
                    // Results of 1 or less fall through to 1. Example: 1000×600 with target
                    // 300×400 gives min(3, 1) = 1. A failed bounds decode leaves outWidth at -1,
                    // and floor(-1 / 300) = -1 also gives 1.
                    if (sampleSize > 1) {
                        return sampleSize;
                    }
                }
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 251) + e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 41) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 185) + e.getMessage());
                    }
                }
            }
        }

        return 1;
    }

    /**
     * Decodes the whole image, downscaled by sampleSize when it is above 1. BitmapFactory rounds
     * that factor down to a power of two, so a factor of 3 decodes at half size. Each call opens
     * its own snapshot, so the entry is read again after getSampleSize.
     */
    public Bitmap getBitmapSampled(String key, int sampleSize) {
        InputStream in = null;
        DiskLruCache.Snapshot snapshot = null;
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (this.dataCache == null) {
            LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 142));
            return null;
        } else {
            try {
                key = this.hashKey(key);
                snapshot = this.dataCache.get(key);
                if (snapshot != null) {
                    // A factor of 1 or less takes the plain decode, giving full resolution.
                    if (sampleSize > 1) {
                        in = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = sampleSize;
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } else {
                        in = snapshot.getInputStream(0);
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 86) + e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 53) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 160) + e.getMessage());
                    }
                }
            }

            return bitmap;
        }
    }

    /**
     * Runs a PreloadTask for the key on TaskExecutor. With an empty key or no data store, the
     * listener gets a null result at once on the calling thread, and nothing is queued.
     */
    public void loadAsync(String key, int priority, LoadCallback listener) {
        if (TextUtils.isEmpty(key) || this.dataCache == null) {
            if (listener != null) {
                listener.onResult(key, null);
            }
            return;
        }

        TaskExecutor.execute(new PreloadTask(key, priority, listener));
    }

    /**
     * Builds the thumbnail entry's path from the app cache directory, fixed path pieces and the
     * hashed key, but only after containsThumb confirms the entry. Otherwise, or on an exception,
     * it returns an empty string.
     */
    public String getThumbPath(Context context, String key) {
        if (this.containsThumb(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + AdMediator.timer(new byte[]{}, 145) + AdMediator.timer(new byte[]{}, 203) + this.hashKey(key) + StringDecoder3.decode(new byte[]{}, 57);
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 180) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Same as getThumbPath, but checks and builds the path for the temp store.
     */
    public String getTempPath(Context context, String key) {
        if (this.containsTemp(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + AdMediator.timer(new byte[]{}, 95) + StringDecoder3.decode(new byte[]{}, 122) + this.hashKey(key) + AdMediator.timer(new byte[]{}, 245);
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 74) + e.getMessage());
            }
        }

        return "";
    }

    // type 1: data cache, 2: temp cache, 3: thumb cache, 4: plain file directory with an in-memory path index
    private void openCache(int type, Context context, String dir, int appVersion, int valueCount, long maxSize) {
        // dir is appended straight to the cache path with no separator added, so dir carries any
        // separator it needs.
        String cacheDirStr = context.getCacheDir().getAbsolutePath() + dir;
        File cacheDir = new File(cacheDirStr);
        // mkdir creates only the last level of the path. The exists check below skips opening when
        // creation fails.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        if (cacheDir.exists()) {
            try {
                if (type == 1) {
                    this.dataCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    this.tempCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    this.thumbCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = cacheDir;
                    // For type 4, maxSize is a count of entries, so the 50 passed by initCaches
                    // means 50 paths.
                    this.pathIndex = new LruCache<String, String>((int)maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.w(TAG, key + StringDecoder3.decode(new byte[]{}, 51) + oldValue + StringDecoder3.decode(new byte[]{}, 196) + newValue);
                            // Only evictions delete files. Replacing a value under the same key,
                            // or removing one explicitly, leaves the files on disk.
                            if (evicted) {
                                ZipUtils.deleteInBackground(oldValue);
                            }

                        }
                    };
                    // Seeds the index with every file already in the directory, each named by its
                    // hashed key. With more than 50 files, earlier ones are evicted and deleted as
                    // later ones are added, in whatever order listFiles returns.
                    for (File file : cacheDir.listFiles()) {
                        this.pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 16) + e.getMessage());
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 194) + e.getMessage());
            }
        }
    }

    public boolean putTemp(String key, InputStream in) {
        return this.writeEntry(this.tempCache, key, in);
    }

    /**
     * Hashes the key's bytes in the default charset with the MessageDigest algorithm named by the
     * decoded string, then renders the digest as lowercase hex. If that fails, the decimal
     * String.hashCode is used, which is stable per key but shorter. Empty input gives an empty
     * string.
     */
    private String hashKey(String key) {
        String hash = "";
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder3.decode(new byte[]{}, 245));
                digest.update(key.getBytes());
                hash = this.toHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                hash = String.valueOf(key.hashCode());
            } catch (Exception e) {
                hash = String.valueOf(key.hashCode());
            }

            return hash;
        }
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits, so 0x0A becomes "0a" and -1 becomes
     * "ff". The output is twice as long as the input.
     */
    private String toHex(byte[] hash) {
        if (hash == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < hash.length; ++i) {
                String hex = Integer.toHexString(255 & hash[i]);
                if(hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }

            return builder.toString();
        }
    }

    /**
     * Copies the whole stream into value 0 of the hashed entry and commits it. Returns true only
     * after the commit. If edit returns no editor, nothing is written and false is returned, but
     * the store is still flushed.
     */
    public boolean writeEntry(DiskLruCache cache, String key, InputStream in) {
        boolean result = false;
        DiskLruCache.Editor editor = null;
        BufferedOutputStream out = null;
        BufferedInputStream bufferedIn = null;
        if (cache == null) {
            LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 97));
            return false;
        } else {
            key = this.hashKey(key);

            try {
                editor = cache.edit(key);
                if (editor != null) {
                    OutputStream editorOut = editor.newOutputStream(0);
                    out = new BufferedOutputStream(editorOut, 8192);
                    bufferedIn = new BufferedInputStream(in, 8192);

                    // Reads until the end of the stream. The 8192-byte buffers on both sides turn
                    // these single-byte calls into chunked reads and writes on the underlying
                    // streams.
                    while(true) {
                        int read = bufferedIn.read();
                        if(read == -1) {
                            break;
                        }

                        out.write(read);
                    }

                    // Flushing before commit makes sure the buffered bytes have reached the
                    // editor's stream before the entry is committed.
                    out.flush();
                    editor.commit();
                    result = true;
                }

                cache.flush();
            } catch (IOException e) {
                LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 159) + e.getMessage());
                // On an I/O failure the partial edit is aborted, so it is not committed.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception abortError) {
                        LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 70) + e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 33) + e.getMessage());
            } finally {
                try {
                    // Closing bufferedIn also closes the caller's stream, so callers must not
                    // reuse it after this method.
                    IoUtils.closeQuietly(out);
                    IoUtils.closeQuietly(bufferedIn);
                } catch (Exception e) {
                    LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 207) + e.getMessage());
                }

            }

            return result;
        }
    }

    /**
     * True when the store returns a snapshot for the hashed key. The snapshot is closed at once
     * because only its presence matters.
     */
    public boolean hasEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else if (cache == null) {
            LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 151));
            return false;
        } else {
            DiskLruCache.Snapshot snapshot;
            try {
                key = this.hashKey(key);
                if (TextUtils.isEmpty(key)) {
                    return false;
                }

                snapshot = cache.get(key);
            } catch (IOException e) {
                LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 109) + e.getMessage());
                return false;
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 128) + e.getMessage());
                return false;
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 54) + e.getMessage());
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Returns the keys that have no data-store entry, in input order, with duplicates kept. Null
     * or empty input returns null rather than an empty list. With no data store, every key counts
     * as uncached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            ArrayList<String> uncached = new ArrayList<>();

            for (String k : keys) {
                if (!this.containsData(k)) {
                    uncached.add(k);
                }
            }

            return uncached;
        } else {
            return null;
        }
    }

    /**
     * Reads all of value 0 into a byte array. The buffer is sized to the recorded entry length, so
     * a whole entry usually arrives in one read. A missing key or any exception returns null.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            snapshot = this.dataCache.get(this.hashKey(key));
            in = snapshot.getInputStream(0);
            if (in != null) {
                out = new ByteArrayOutputStream();
                int length = (int)snapshot.getLength(0);
                // Math.max keeps the buffer at least one byte for an empty entry. A read with zero
                // length returns 0 rather than -1, so the loop would never end.
                byte[] bytes = new byte[Math.max(length, 1)];
                in.mark(length);

                while(true) {
                    int read = in.read(bytes, 0, bytes.length);
                    if(read == -1) {
                        out.flush();
                        return out.toByteArray();
                    }

                    out.write(bytes, 0, read);
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 242) + e.getMessage());
        } finally {
            DiskLruCache.release(snapshot);
            if(out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 0) + ex.getMessage());
                }
            }

            if(in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 23) + ex.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * Decodes the full-size bitmap with default options. Returns null for an empty key, no data
     * store, a missing entry, undecodable data or an exception.
     */
    public Bitmap getBitmap(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap bitmap = null;

        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            } else if (this.dataCache == null) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 47));
                return null;
            } else {
                String hashedKey = this.hashKey(key);
                snapshot = this.dataCache.get(hashedKey);
                if (snapshot != null) {
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 212) + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, StringDecoder3.decode(new byte[]{}, 247) + e.getMessage());
            }

            try {
                if (snapshot != null) {
                    snapshot.close();
                }
            } catch (Exception e) {
                LogUtil.w(TAG, AdMediator.timer(new byte[]{}, 41) + e.getMessage());
            }

        }

        return bitmap;
    }

    /**
     * Holder class for the lazily created singleton returned by DiskCache.getInstance.
     */
    public static class InstanceHolder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache getInstance() {
            return INSTANCE;
        }
    }
}
