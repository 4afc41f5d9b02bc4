/*
 * Keeps a device id in several places, shared preferences and files under external storage, and
 * reads it back. A process-wide singleton builds six IdSource objects in init, and fillInfo and
 * getFirstAvailableId read them later. writeToSources writes only to the context and file sources.
 * Every source wraps its storage access in LockedSource, which guards it with a fair read-write
 * lock and turns any failure into an empty string. File-backed sources try a list of paths and can
 * be turned off through the disabled-key set in VivoAntiFraud.option.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.support.ByteEncoder;
import com.vivo.mobilead.antifraud.support.CodecUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import stringguard.runtime.core.text.decode.AdMediator;
import stringguard.runtime.core.text.decode.StringDecoder3;

public class DeviceIdProvider {
    /**
     * Created lazily by getInstance; every source field below stays null until init runs.
     */
    private static DeviceIdProvider instance;
    private IdSource fileSource;
    private IdSource contextSource;
    private IdSource fixedSource;
    private IdSource listSource;
    private IdSource packageSource;
    private IdSource multiPathSource;
    private static String EMPTY_VALUE = "";

    private DeviceIdProvider() {
    }

    /**
     * Double-checked creation: the unsynchronized check skips locking once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the value of every id source to the callback, followed by the first available id.
     * @param callback 回调
     */
    public final void fillInfo(IdCallback callback) {
        // Each source is dereferenced without a null check, so init must have run first.
        callback.setContextId(contextSource.getValue());
        callback.setFileId(fileSource.getValue());
        callback.setFixedId(fixedSource.getValue());
        callback.setListId(listSource.getValue());
        callback.setPackageId(packageSource.getValue());
        callback.setMultiPathId(multiPathSource.getValue());
        // This is one of the values already read above, chosen in the order context, package name,
        // fixed, so the callback gets the same id twice.
        callback.setFirstAvailableId(getFirstAvailableId());
    }
    /**
     * Returns the first non-empty value in list order, skipping any source whose read throws; an
     * empty or all-failing list yields EMPTY_VALUE.
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource idSource : idSources) {
            try {
                String value = idSource.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable ignore) {
            }
        }
        return EMPTY_VALUE;
    }

    /**
     * Only two of the six sources are written here, and each one is skipped while init has not
     * created it.
     */
    public final void writeToSources(String id) {
        if (contextSource != null) {
            contextSource.setValue(id);
        }
        if (fileSource != null) {
            fileSource.setValue(id);
        }
    }

    /**
     * The encoded key becomes part of the file names of both file sources, and codeDeviceFileName
     * is used by both the context key and the external file source.
     */
    public final synchronized void init(String encoded, String codeDeviceFileName) {
        try {
            // Fields are assigned in this order, so if one constructor throws, the exception is
            // swallowed and that field and all later ones keep their earlier values, which is null
            // on a first call.
            contextSource = new ContextKeySource(codeDeviceFileName);
            fileSource = new ExternalFileSource(codeDeviceFileName, encoded);
            fixedSource = new FallbackPrefsSource();
            listSource = new SinglePathFileSource();
            packageSource = new PackageNameSource();
            multiPathSource = new MultiDirFileSource(encoded);
        } catch (Exception exception) {
        }
    }

    /**
     * Builds the candidate list from whichever sources exist, so an uninitialized provider returns
     * EMPTY_VALUE. For example, if the context source is empty and the package source holds "abc",
     * the result is "abc" and the fixed source is never read.
     */
    public final synchronized String getFirstAvailableId() {
        List<IdSource> keys = new ArrayList<IdSource>();
        if (contextSource != null) {
            keys.add(contextSource);
        }
        if (packageSource != null) {
            keys.add(packageSource);
        }
        if (fixedSource != null) {
            keys.add(fixedSource);
        }
        for (IdSource idSource : keys) {
            String value = idSource.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return EMPTY_VALUE;
    }

    /**
     * 从context 获取数据
     * @return 本地存储的设备id值
     */
    public final synchronized String readContextValue() {
        // Returns "" before init, otherwise whatever the source gives back, which may be null or
        // empty.
        if (contextSource == null) return "";
        return contextSource.getValue();
    }
    /**
     * 从 外部文件获取 设备id数据
     * @return 本地存储的设备id值
     */
    public final synchronized String readFileValue() {
        if (fileSource == null) return "";
        return fileSource.getValue();
    }

    /**
     * Serializes reads and writes of one storage location: many readers may hold the lock at once,
     * while a writer holds it alone. Fairness makes waiting threads get the lock roughly in
     * arrival order.
     */
    public abstract static class LockedSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedSource() {
        }

        @Override
        public final String getValue() {
            try {
                // A read that cannot get the lock within 50 ms, or that is interrupted or fails,
                // returns EMPTY_VALUE rather than blocking, so a slow writer shows up as "no id".
                // A null from readValue is passed through unchanged.
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return EMPTY_VALUE;
        }

        public abstract String readValue();

        /**
         * Empty or null values are dropped before locking, so a stored id is never cleared this
         * way. Any exception from writeValue is swallowed after the lock is released.
         */
        @Override
        public void setValue(String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();
                writeValue(value);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract void writeValue(String value);
    }

    /**
     * Reads the first existing file among getPaths(), each path resolved against the external
     * storage root. Writes create only the paths that do not yet exist.
     */
    public abstract static class FileBackedSource extends LockedSource {
        private FileBackedSource() {
        }

        public abstract List<String> getPaths();

        private static String getExternalDir() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        @Override
        public String readValue() {
            try {
                // If ByteEncoder.isAllowed rejects its argument, the read returns null instead of
                // EMPTY_VALUE.
                if (!ByteEncoder.isAllowed(StringDecoder3.decode(new byte[] {
                    -19, -125, -25, -107, -6, -109, -9, -39, -87, -52, -66, -45, -70, -55, -70, -45, -68, -46, -4, -82,
                    -21, -86, -18, -79, -12, -84, -8, -67, -17, -95, -32, -84, -13, -96, -12, -69, -23, -88, -17, -86
                }, 140))) {
                    return null;
                }
                // A matching entry in the option's disabled-key set turns this read into
                // EMPTY_VALUE.
                Set<String> blackList = VivoAntiFraud.option.getDisabledKeys();
                boolean inBlackList = blackList != null && blackList.contains(CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 206)));
                if (inBlackList) {
                    return EMPTY_VALUE;
                }
                // A source with no paths reads as null.
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String base = getExternalDir();
                // The first path whose file exists wins, even if that file is empty. A read that
                // throws moves on to the next path, and the method returns EMPTY_VALUE when none
                // succeed.
                for (String path : paths) {
                    File file = new File(base + File.separator + path);
                    try {
                        if (file.exists()) {
                            return ByteEncoder.readFile(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception exception) {
            }
            return EMPTY_VALUE;
        }

        @Override
        public final void writeValue(String value) {
            try {
                if (!ByteEncoder.isAllowed(StringDecoder3.decode(new byte[] {}, 178))) {
                    return;
                }
                Set<String> blackList = VivoAntiFraud.option.getDisabledKeys();
                boolean inBlackList = blackList != null && blackList.contains(CodecUtils.decodeString(StringDecoder3.decode(new byte[] {}, 157)));
                if (inBlackList) {
                    return;
                }
                // Each path is handled on its own, so a failure on one path does not stop the
                // others.
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) return;
                String base = getExternalDir();
                for (String path : paths) {
                    File file = new File(base + File.separator + path);
                    try {
                        // Existing files are never overwritten, so a value already on disk
                        // survives later writes.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            // write to a temporary file first, then rename it into place
                            File temp = new File(file.getPath() + StringDecoder3.decode(new byte[] {}, 208));
                            // An empty value throws here, and the catch below moves on to the next
                            // path, leaving behind no temp file.
                            if (CodecUtils.isEmpty(value)) {
                                throw new IOException(StringDecoder3.decode(new byte[] {
                                        72, 33, 77, 40, 8, 103, 21, 53, 87, 46, 90, 63, 76, 108, 9, 100, 20, 96, 25
                                }, 46));
                            }
                            // The writer is closed in finally so the handle is released even when
                            // write fails.
                            FileWriter writer = null;
                            try {
                                writer = new FileWriter(temp);
                                writer.write(value);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // The rename result is not checked, so a failed rename leaves only the
                            // temp file and no error.
                            temp.renameTo(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Its paths come from the DIRS array, each with the prefixed key as the file name. setValue
     * adds an encoding step before the locked write.
     */
    public static final class ExternalFileSource extends FileBackedSource {
        private static final String fileNamePrefix = CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 194));

        private static final String[] DIRS = {};

        private String fileName;
        private List<String> paths;
        /**
         * fileName is used only in setValue; key becomes part of the stored file name.
         */
        public ExternalFileSource(String fileName, String key) {
            this.fileName = fileName;
            String fileNameForSDCard = fileNamePrefix + key;
            paths = new ArrayList<String>();
            for (int i = 0; i < DIRS.length; i++) {
                paths.add(DIRS[i] + File.separator + fileNameForSDCard);
            }
        }
        @Override
        public final List<String> getPaths() {
            return paths;
        }
        /**
         * Stores the value together with the file name in encoded form.
         */
        @Override
        public final void setValue(String value) {
            try {
                // Encodes fileName, a separator and the value together, then writes through the
                // locked parent path, so the file holds the encoded bytes and not the bare value.
                // An IOException from the encoder drops the write.
                super.setValue(ByteEncoder.encodeBytes((fileName + AdMediator.timer(new byte[] {}, 97) + value).getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * Tries five directories in order, the first being "", which resolves to the external storage
     * root. Reads are decoded with the file name.
     */
    public static final class MultiDirFileSource extends FileBackedSource {
        private static final String fileNamePrefix = CodecUtils.decodeString(StringDecoder3.decode(new byte[] {}, 38));

        private static final String[] DIRS = new String[] {
                "", //手机存储
                CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 93)),
                CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 19)),
                CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 136)),
                CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 37)),
        };
        private String fileName;

        private List<String> paths;

        public MultiDirFileSource(String key) {
            fileName = fileNamePrefix + key;
            paths = new ArrayList<String>();
            for (String DIR : DIRS) {
                paths.add(DIR + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String readValue() {
            // The raw file content is read first; null or empty content becomes EMPTY_VALUE before
            // decoding.
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) return EMPTY_VALUE;
            // The value is passed through SMSDK.xx6 with the prefixed file name as its second
            // argument.
            return SMSDK.xx6(value, fileName);
        }
    }

    public static final class SinglePathFileSource extends FileBackedSource {
        private static final String path =
                CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 235));

        /**
         * The instance initializer fills the list with the single decoded path when the object is
         * created.
         */
        private List<String> paths = new ArrayList<String>();{
            paths.add(path);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Uses one encoded string, the app package name plus SUFFIX, as both the preferences file name
     * and the key. Reads are passed through SMSDK.xx6 with that same string.
     */
    public static final class PackageNameSource extends PrefsBackedSource {
        private static final String SUFFIX = CodecUtils.decodeString(StringDecoder3.decode(new byte[] {}, 12));

        private PackageNameSource() {
        }

        @Override
        public final String getPrefsName() {
            // With no application context the name is null, so reads return null and writes do
            // nothing.
            Context context = AppContextHolder.context;
            if (context == null) return null;
            String packageName = context.getPackageName();
            packageName = packageName + SUFFIX;
            packageName = ByteEncoder.encode(packageName);
            return packageName;
        }

        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * An empty stored value skips decoding and gives EMPTY_VALUE.
         */
        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) return EMPTY_VALUE;
            return SMSDK.xx6(value, getPrefsName());
        }
    }

    /**
     * Fixed preferences file and key, both decoded on each call; reads and writes use the parent
     * logic unchanged.
     */
    public static final class FallbackPrefsSource extends PrefsBackedSource {
        private FallbackPrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            return CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 36));
        }

        @Override
        public final String getPrefsKey() {
            return CodecUtils.decodeString(StringDecoder3.decode(new byte[] {}, 249));
        }
    }

    /**
     * The preferences name and key are the same encoded string, built once from the file name, a
     * separator and the package name.
     */
    public static final class ContextKeySource extends PrefsBackedSource {
        private String key;
        public ContextKeySource(String fileName) {
            Context context = AppContextHolder.context;
            // key stays null when there is no context or encoding throws, which makes every later
            // read return null and every write do nothing.
            if (context == null) return;
            try {
                this.key = ByteEncoder.encode(fileName + StringDecoder3.decode(new byte[] {}, 102) + context.getPackageName());
            } catch (Exception e) {

            }
        }

        @Override
        public final String getPrefsName() {
            return key;
        }

        @Override
        public final String getPrefsKey() {
            return key;
        }
    }

    /**
     * Like FallbackPrefsSource, but its name and key are decoded once, when the class is loaded.
     */
    public static final class DefaultPrefsSource extends PrefsBackedSource {
        private static final String prefsName =  CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 157));

        private static final String prefsKey = CodecUtils.decodeString(AdMediator.timer(new byte[] {}, 64));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return prefsKey;
        }
    }

    /**
     * Stores the value in private-mode shared preferences named by getPrefsName, under
     * getPrefsKey.
     */
    public abstract static class PrefsBackedSource extends LockedSource {
        private PrefsBackedSource() {
        }

        private static SharedPreferences getPrefs(String prefsName) {
            Context context = AppContextHolder.context;
            if (context == null) return null;
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        public abstract String getPrefsName();
        public abstract String getPrefsKey();

        /**
         * Returns null when the name or key is empty or there is no context, the stored string or
         * EMPTY_VALUE when the key is absent, and EMPTY_VALUE on an exception.
         */
        @Override
        public String readValue() {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) return null;
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) return null;
                return prefs.getString(prefsKey, EMPTY_VALUE);
            } catch (Exception e) {
            }
            return EMPTY_VALUE;
        }
        @Override
        public final void writeValue(String value) {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) return;
                SharedPreferences prefs = getPrefs(prefsName);
                if (prefs == null) return;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(prefsKey, value);
                // apply() commits asynchronously, so a read right after a write sees the in-memory
                // value, but the disk write may still be pending.
                editor.apply();
            } catch (Exception e) {
            }
        }

    }

    /**
     * getValue never throws for LockedSource subclasses; setValue ignores empty input.
     */
    public interface IdSource {
        String getValue();
        void setValue(String value);
    }
}
