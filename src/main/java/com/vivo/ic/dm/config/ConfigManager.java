/*
 * Looks up string settings by key for a package name. It asks an ordered list of sources: first a
 * SharedPreferences-backed source, then a JSON-file-backed source, and returns the first non-empty
 * value or the caller's default. init must supply a Context first; until then every lookup returns
 * the default. Each package's source list is built on its first lookup and cached in
 * sourcesByPackage. On its first availability check, the preferences source imports a JSON file
 * from a directory into preferences, but only if the file's name prefix matches the CRC32 of its
 * bytes. Both sources share readFile and parseJson through the static bridges.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encoded.strings.runtime.decoder.support.AdMediator;
import encoded.strings.runtime.decoder.support.StringDecoder3;

public class ConfigManager {

    private static final String DECODED_12 = StringDecoder3.decode(new byte[]{},
            12);
    private static final String DECODED_37 = StringDecoder3.decode(new byte[]{}, 37);
    private static final String DECODED_72 = AdMediator.timer(new byte[]{},
            72);
    private static final String DECODED_108 = StringDecoder3.decode(new byte[]{},
            108);
    private static final String DECODED_73 = AdMediator.timer(new byte[]{},
            73);
    private static final String NULL_TAG = null;
    private static final String DECODED_68 = AdMediator.timer(new byte[]{},
            68);
    private static final String DECODED_132 = AdMediator.timer(new byte[]{},
            132);
    private static final String TAG = StringDecoder3.decode(new byte[]{},
            64);
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ConfigManager instance = null;
    /**
     * The application context set by init; it is null until init succeeds, and getString returns
     * its default while it is null.
     */
    private Context context;
    /**
     * Maps a package name to its ordered sources (preferences, then file); created on the first
     * getString and never pruned, so each source's caches live as long as this instance.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
    }

    /**
     * Static bridge that lets the inner sources reach the context; it returns null before init.
     */
    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    /**
     * The private constructor does no setup, so callers must still call init before lookups can
     * return anything but defaults.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static bridge so the inner sources can reuse readFile.
     */
    public static byte[] readFileBytes(ConfigManager manager, File file) {
        return manager.readFile(file);
    }

    public static Map parseJsonMap(ConfigManager manager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return manager.parseJson(bytes);
    }

    /**
     * Keeps the application context rather than the one passed in; a null argument is logged and
     * ignored, leaving any earlier context in place.
     */
    public void init(Context paramContext) {
        if (paramContext == null) {
            Log.e(TAG, StringDecoder3.decode(new byte[]{}, 191));
            return;
        }
        this.context = paramContext.getApplicationContext();
    }

    public String getString(String paramString1, String paramString2) {
        // Passes AdMediator.timer(new byte[]{}, 198) as the package argument, so the context's
        // package name is used only if that value is null.
        return getString(paramString1, paramString2, AdMediator.timer(new byte[]{}, 198));
    }

    /**
     * Synchronized so that building the source lists and the sources' lazy caches are not raced.
     * For example, with key "a" and a null package on an app "com.x", the first call builds
     * [prefs, file] for "com.x", and each later call reuses them.
     */
    public synchronized String getString(String paramString1, String paramString2,
            String paramString3) {
        if (this.context == null) {
            Log.e(TAG, StringDecoder3.decode(new byte[]{}, 230));
            return paramString2;
        }
        // An empty or null key returns the default without touching any source.
        if (TextUtils.isEmpty(paramString1)) {
            Log.e(TAG, AdMediator.timer(new byte[]{},
                    61));
            return paramString2;
        }
        String str1;
        if (paramString3 == null) {
            str1 = this.context.getPackageName();
        } else {
            str1 = paramString3;
        }
        List<ConfigSource> localList;
        if (this.sourcesByPackage == null) {
            this.sourcesByPackage = new HashMap<>();
        }
        Log.d(TAG, AdMediator.timer(new byte[]{}, 157) + this.sourcesByPackage.size());
        localList = this.sourcesByPackage.get(str1);
        // The list order sets priority: a non-empty preferences value hides the file's value for
        // the same key.
        if (localList == null) {
            localList = new ArrayList<>();
            localList.add(new PrefsConfigSource(str1));
            localList.add(new FileConfigSource(str1));
            this.sourcesByPackage.put(str1, localList);
        }
        String str2 = lookup(paramString1, localList);
        // An empty string from lookup means no source had a non-empty value, so the default is
        // used.
        if (!TextUtils.isEmpty(str2) && !"".equals(str2)) {
            return str2;
        }
        return paramString2;
    }

    // Returns the first non-empty value from the available sources, or "".
    private String lookup(String paramString, List<ConfigSource> paramList) {
        String localObject = null;
        for (ConfigSource localConfigSource : paramList) {
            if (!localConfigSource.isAvailable()) {
                continue;
            }
            localObject = localConfigSource.get(paramString);
            if (!TextUtils.isEmpty(localObject)) {
                break;
            }
        }
        if (TextUtils.isEmpty(localObject)) {
            return "";
        }
        return localObject;
    }

    private Map<String, String> parseJson(byte[] paramArrayOfByte) throws UnsupportedEncodingException, JSONException {
        // Decodes the bytes in the charset given by StringDecoder3.decode(new byte[]{}, 201) and
        // trims them. A missing guard field returns null, while malformed JSON throws.
        JSONObject jsonObj = new JSONObject(new String(paramArrayOfByte, StringDecoder3.decode(new byte[]{}, 201)).trim());

        if (!jsonObj.has(StringDecoder3.decode(new byte[]{}, 255))) {
            return null;
        }
        JSONArray localJSONArray = jsonObj.getJSONArray(AdMediator.timer(new byte[]{},
                240));
        Map<String, String> localMap = new HashMap<>();
        for (int i = 0; ; i++) {
            int j = localJSONArray.length();
            if (i >= j) {
                break;
            }
            // Each element must be an object holding both string fields; if one is missing,
            // getString throws and the whole parse fails. Pairs with an empty key or value are
            // dropped, and a repeated key keeps its last value.
            JSONObject localJSONObject = localJSONArray.getJSONObject(i);
            String str1 = localJSONObject.getString(AdMediator.timer(new byte[]{},
                    216));
            String str2 = localJSONObject.getString(StringDecoder3.decode(new byte[]{}, 90));
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                localMap.put(str1, str2);
            }
        }
        return localMap;
    }

    /**
     * Reads the whole file in 1024-byte chunks. An empty file gives a zero-length array, and any
     * exception (missing file, read error) is logged and gives null. Both streams are closed in
     * finally.
     */
    private byte[] readFile(File paramFile) {
        FileInputStream localFileInputStream = null;
        byte[] arrayOfByte = null;
        ByteArrayOutputStream localByteArrayOutputStream = null;
        try {
            localFileInputStream = new FileInputStream(paramFile);
            localByteArrayOutputStream = new ByteArrayOutputStream(1024);
            byte[] arrayOfByte2 = new byte[1024];
            for (int k = localFileInputStream.read(arrayOfByte2); ; k = localFileInputStream.read(arrayOfByte2)) {
                if (k == -1) {
                    arrayOfByte = localByteArrayOutputStream.toByteArray();
                    return arrayOfByte;
                }
                // Only the k bytes actually read are copied, since the last chunk is usually
                // shorter than the buffer.
                localByteArrayOutputStream.write(arrayOfByte2, 0, k);
            }
        } catch (Exception localException) {
            Log.e(TAG, AdMediator.timer(new byte[]{}, 203), localException);
            return null;
        } finally {
            if (localFileInputStream != null) {
                try {
                    localFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localByteArrayOutputStream != null) {
                try {
                    localByteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Null until the first get; after that it holds the parsed pairs, or stays empty if
         * loading failed.
         */
        private Map<String, String> entries;

        public FileConfigSource(String paramString) {
            super(paramString);
        }

        @Override
        public boolean isAvailable() {
            // Once loaded, the source stays available even if the file is later deleted.
            return (this.entries != null) || new File(AdMediator.timer(new byte[]{}, 178) + this.packageName).exists();
        }

        @Override
        public String get(String paramString) {
            // The file is read at most once, so later changes to it are not seen.
            loadFromFile();
            String str = (String) this.entries.get(paramString);
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            return str;
        }

        private void loadFromFile() {
            if (this.entries == null) {
                // The map is set before reading, so a read or parse failure leaves it empty with
                // no retry, and every later get returns "".
                this.entries = new HashMap<>();
                File localFile = new File(AdMediator.timer(new byte[]{}, 149) + this.packageName);
                byte[] arrayOfByte = readFileBytes(ConfigManager.this, localFile);
                if (arrayOfByte == null) {
                    Log.e(getTag(), StringDecoder3.decode(new byte[]{}, 66));
                    return;
                }
                try {
                    Map localMap = parseJsonMap(ConfigManager.this, arrayOfByte);
                    if (localMap != null) {
                        this.entries.putAll(localMap);
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * A snapshot of getAll taken on the first get; later preference writes are not seen by
         * this source.
         */
        private Map<String, ?> prefsCache;
        private boolean loaded = false;

        public PrefsConfigSource(String paramString) {
            super(paramString);
        }

        @Override
        public boolean isAvailable() {
            // Always reports available, and uses the check as the hook for the one-time sync.
            syncFromFile();
            return true;
        }

        @Override
        public String get(String paramString) {
            // Mode 0 is Context.MODE_PRIVATE. A missing value or a non-String value both give "".
            SharedPreferences localSharedPreferences = ConfigManager.getContext(ConfigManager.this).
                    getSharedPreferences(AdMediator.timer(new byte[]{}, 240), 0);
            if (this.prefsCache == null) {
                this.prefsCache = localSharedPreferences.getAll();
            }
            Object localObject = this.prefsCache.get(paramString);
            if (localObject == null) {
                return "";
            }
            if ((localObject instanceof String)) {
                return (String) localObject;
            }
            return "";
        }

        // Copies a matching file's entries into preferences once, if its name prefix matches its CRC32.
        private void syncFromFile() {
            if (this.loaded) {
                return;
            }
            // The flag is set before any work, so a sync that fails or finds nothing is never
            // retried.
            this.loaded = true;
            File localFile1 = new File(AdMediator.timer(new byte[]{}, 82));
            File localFile2 = null;
            if (localFile1.exists()) {
                // Keeps entries whose path ends with the package name, and only the first one
                // listed is used; File.listFiles guarantees no order, so with several matches the
                // choice is arbitrary.
                File[] arrayOfFile = localFile1.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File paramAnonymousFile) {
                        if (paramAnonymousFile == null) {
                            return false;
                        }
                        String str = paramAnonymousFile.getPath();
                        return (!TextUtils.isEmpty(str)) && (str.endsWith(PrefsConfigSource.this.packageName));
                    }
                });
                if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                    localFile2 = arrayOfFile[0];
                }
            }
            if (localFile2 == null) {
                return;
            }
            if (!localFile2.exists()) {
                return;
            }
            String str = localFile2.getName();
            // The name needs a non-empty prefix before the last occurrence of the package name.
            // For example, "ABCcom.x" with package "com.x" gives i = 3 and prefix "ABC". A value
            // of -1 (no match) or 0 (the name is only the package) aborts.
            int i = str.lastIndexOf(this.packageName);
            if (i <= 0) {
                return;
            }
            try {
                SharedPreferences localSharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(AdMediator.timer(new byte[]{}, 118), 0);
                String crc32 = str.substring(0, i);
                // If the stored checksum for this package equals the prefix, the file counts as
                // already imported and is skipped.
                if (localSharedPreferences.getString(AdMediator.timer(new byte[]{}, 60) + this.packageName, "").equals(crc32)) {
                    Log.i(getTag(), AdMediator.timer(new byte[]{}, 221));
                    return;
                }
                byte[] arrayOfByte = readFileBytes(ConfigManager.this, localFile2);
                if (arrayOfByte == null) {
                    Log.e(getTag(), StringDecoder3.decode(new byte[]{}, 72)
                            );
                    return;
                }
                CRC32 localCRC32 = new CRC32();
                localCRC32.update(arrayOfByte);
                // The CRC32 value is formatted with the pattern from StringDecoder3.decode(new
                // byte[]{}, 191), so it can be compared as text with the name prefix.
                String realCrc = String.format(StringDecoder3.decode(new byte[]{}, 191), new Object[]{Long.valueOf(localCRC32.getValue())});
                // A mismatch means the contents don't match the name, and nothing is written.
                if (!crc32.equals(realCrc)) {
                    Log.e(getTag(), AdMediator.timer(new byte[]{}, 57));
                    return;
                }
                Map localMap = parseJsonMap(ConfigManager.this, arrayOfByte);
                if ((localMap == null) || (localMap.size() <= 0)) {
                    return;
                }
                SharedPreferences.Editor localEditor = localSharedPreferences.edit();

                // The checksum and the entries go into one editor and one commit, so they are
                // saved together or not at all.
                localEditor.putString(AdMediator.timer(new byte[]{}, 112) + this.packageName, realCrc);
                for (Map.Entry localEntry : (Set<Map.Entry>) localMap.entrySet()) {
                    localEditor.putString((String) localEntry.getKey(), (String) localEntry.getValue());
                }
                // commit writes synchronously and returns false on failure, which is only logged.
                if (!localEditor.commit()) {
                    Log.e(getTag(), StringDecoder3.decode(new byte[]{}, 131));
                    return;
                }
                return;
            } catch (Exception localException) {
                // Covers parse and JSON errors; they are logged and leave preferences untouched.
                Log.e(getTag(), StringDecoder3.decode(new byte[]{}, 181), localException);
            }
        }
    }

    public abstract class BaseConfigSource implements ConfigSource {
        /**
         * The package name this source is bound to, set once by the constructor.
         */
        public String packageName;

        public BaseConfigSource(String paramString) {
            this.packageName = paramString;
        }
    }

    /**
     * lookup calls isAvailable before get on each source; both implementations return "" rather
     * than null for a missing key.
     */
    public abstract interface ConfigSource {
        public abstract boolean isAvailable();

        public abstract String get(String paramString);
    }
}
