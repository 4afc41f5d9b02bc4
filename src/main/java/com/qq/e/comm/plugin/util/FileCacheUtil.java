/*
 * Resolves the directories the SDK caches files in and creates them on demand. Shared cache
 * folders sit under the external cache directory, or the internal one when external storage is
 * unavailable. Private folders come from Context.getDir, and crash, stat, global and temp folders
 * sit under the internal cache directory. Most methods read the app context from GDTADManager, so
 * that context must be set before they are called. Paths are rebuilt on every call and no state is
 * kept. On top of these paths the class offers recursive delete and size, MD5-named cache file
 * lookup, and whole-file string read and write.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.Encoding;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class FileCacheUtil {

  /**
   * Log tag for the exceptions caught in the cache lookups below.
   */
  private static final String TAG = u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{},
          44);

  /**
   * Parent of the shared cache subfolders, resolved through getExternalOrInternalCacheDir. The
   * result of mkdirs is not checked, so the returned directory may not exist if creation failed.
   */
  public static File getCacheRootDir() {
    File dir = new File(getExternalOrInternalCacheDir(),
            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 182));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }
  
  /**
   * Subfolder of the cache root, created on first use; the sub, native and config folders below
   * follow the same pattern.
   */
  public static File getSdkSubDir() {
    File dir = null;
    File parent = getCacheRootDir();
    if (null == parent) {
      dir = null;
    }else {
      dir = new File(parent, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 221));
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return dir;
  }

  public static File getSubCacheDir() {
    File dir = null;
    File parent = getCacheRootDir();
    if (null == parent) {
      dir = null;
    }else {
      dir = new File(parent, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 189));
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return dir;
  }

  public static File getNativeCacheDir() {
    File dir = null;
    File parent = getCacheRootDir();
    if (null == parent) {
      dir = null;
    }else {
      dir = new File(parent, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 189));
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return dir;
  }
  
  public static File getConfigCacheDir() {
    File dir = null;
    File parent = getCacheRootDir();
    if (null == parent) {
      dir = null;
    }else {
      dir = new File(parent, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 18));
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return dir;
  }

  /**
   * Built by string concatenation under the private root and not created here, unlike
   * getPrivateCacheDir.
   */
  public static File getPrivateSubDir() {
    return new File(getPrivateRootDir().getAbsolutePath() + File.separator
            + u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 223));
  }

  /**
   * Context.getDir with mode 0 (MODE_PRIVATE) creates the app-private directory if needed. The
   * extra mkdirs call also covers that case.
   */
  public static File getPrivateDir() {
    File dir = new File(
        GDTADManager.getInstance().getAppContext()
            .getDir(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 30), 0).getAbsolutePath());
    dir.mkdirs();
    return dir;
  }

  /**
   * App-private root that getPrivateFile, getPrivateSubDir, getPrivateCacheDir and
   * getDataFileByName build their paths on.
   */
  public static File getPrivateRootDir() {
    return GDTADManager.getInstance().getAppContext()
        .getDir(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 195), 0);
  }

  public static File getPrivateCacheDir() {
    File dir = new File(getPrivateRootDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 126));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * fileName is not checked, so a name that contains a separator resolves to a nested path.
   */
  public static File getPrivateFile(String fileName) {
    return new File(getPrivateRootDir().getAbsolutePath() + File.separator + fileName);
  }

  public static File getFileInPrivateDir(String fileName) {
    return new File(getPrivateSubDir() + File.separator + fileName);
  }

  /**
   * Treats the private file path as a directory and appends a fixed child name, so "x" becomes
   * <privateRoot>/x/<child>. Nothing is created.
   */
  public static File getDataFileByName(String fileName) {
    return new File(getPrivateFile(fileName).getAbsolutePath() + File.separator
        + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 192));
  }

  /**
   * Unlike the shared folders, this one, and the stat, global and temp folders, always use
   * internal storage.
   */
  public static File getCrashCacheDir() {
    File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 58));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static File getStatCacheDir() {
    File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 66));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * Returns the path without creating the directory.
   */
  public static File getGlobalCacheDir() {
    return new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 194));
  }

  public static File getTempCacheDir() {
    File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 57));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * Deletes depth-first, because File.delete fails on a non-empty directory, so each child must go
   * before its parent. A null argument or a plain file is ignored and not deleted.
   */
  public static void deleteRecursively(File file) {
    if (file != null && file.isDirectory()) {
      File[] files = file.listFiles();
      for (File f : files) {
        if (f.isDirectory()) {
          deleteRecursively(f);
        } else {
          f.delete();
        }
      }
      file.delete();
    }
  }

  /**
   * Sums file lengths recursively. It returns 0 for null, a plain file or an empty directory.
   * Example: a 10-byte file plus a subfolder holding a 5-byte file gives 15.
   */
  public static long getDirSize(File file) {
    if (file != null && file.isDirectory()) {
      long size = 0;
      File[] files = file.listFiles();
      for (File f : files) {
        if (f.isDirectory()) {
          size += getDirSize(f);
        } else {
          size += f.length();
        }
      }
      return size;
    }
    return 0;
  }

  /**
   * Hashing turns any URL or key into a fixed-length name that is valid as a file name.
   */
  public static String md5Of(String url) {
    return Md5Util.encode(url);
  }

  /**
   * getExternalCacheDir returns null when external storage is unavailable, and the internal cache
   * is then used. Both come from the application context.
   */
  public static File getExternalOrInternalCacheDir() {
    File ext = GDTADManager.getInstance().getAppContext().getApplicationContext()
            .getExternalCacheDir();
    File internal = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
    return ext == null ? internal : ext;
  }

  /**
   * Names the file by the MD5 of the key inside the private cache folder. Returns null when the
   * hash is empty. Neither existence nor creation is checked.
   */
  public static File getCacheFileForKey(String key) {
    File ret = null;

    File subDir = getPrivateCacheDir();
    if (subDir != null) {
      String cacheName = FileCacheUtil.md5Of(key);
      if (!TextUtils.isEmpty(cacheName)) {
        ret = new File(subDir, cacheName);
      }
    }

    return ret;
  }

  /**
   * Unlike getCacheFileForKey, the key is used as the file name as is, inside getSubCacheDir. The
   * File is returned even if it does not exist. The result is null only for an empty key, a
   * missing folder or an exception.
   */
  public static File getExistingCacheFile(String key) {
    File existCache = null;
    lookup:
    {
      try {
        File cacheDir = FileCacheUtil.getSubCacheDir();
        if (TextUtils.isEmpty(key) || cacheDir == null || !cacheDir.exists()) {
          // The labelled break skips to the return with existCache still null.
          break lookup;
        }
        File cacheFile = new File(cacheDir, key);
        if (cacheFile.exists()) {
          // An existing hit has its modification time set to now.
          cacheFile.setLastModified(System.currentTimeMillis());
        }
        existCache = cacheFile;
      } catch (Exception e) {
        Logger.log(TAG, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 17), e);
      }
    }

    return existCache;
  }

  /**
   * 标记文件与缓存文件都存在时返回缓存文件，否则删除残留的标记文件
   */
  public static File getValidCacheFile(String url) {
    lookup:
    {
      try {
        File saveDir = FileCacheUtil.getNativeCacheDir();
        if (saveDir == null) {
          break lookup;
        }
        String cacheName = FileCacheUtil.md5Of(url);
        if (TextUtils.isEmpty(cacheName)) {
          break lookup;
        }
        // The marker is the hash plus a fixed suffix, and the data file is the bare hash.
        File cacheFile = new File(saveDir,
            cacheName + u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 191));
        File existCache = new File(saveDir, cacheName);
        // A marker without data is deleted and null is returned. Data without a marker is left in
        // place and also yields null.
        if (cacheFile.exists()) {
          if (existCache.exists()) {
            existCache.setLastModified(System.currentTimeMillis());
            cacheFile.setLastModified(System.currentTimeMillis());
            Logger.logFormat(TAG, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 240),
                new Object[]{existCache.getName()});
            return existCache;
          }
          cacheFile.delete();
        }
      } catch (Exception e) {
        // Any exception is logged and falls through to return null.
        Logger.log(TAG, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 6), e);
      }
    }

    return null;
  }

  /**
   * Takes the context from the caller instead of GDTADManager; getAppTempDir does the same.
   */
  public static File getAppCacheDir(Context ctx) {
    File dir = new File(ctx.getApplicationContext().getCacheDir(),
            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 192));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static File getAppTempDir(Context ctx) {
    File dir = new File(ctx.getApplicationContext().getCacheDir(),
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 136));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * Sizes the buffer by available(), does a single read and decodes with Encoding.CHARSET. It
   * returns null for a null or missing file, or when an IOException occurs. An empty file gives
   * "".
   */
  public static String readFileToString(File f) {
    String ret = null;
    if (f != null && f.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(f);
        byte[] p = new byte[fis.available()];
        fis.read(p);
        ret = new String(p, Encoding.CHARSET);
      } catch (IOException e) {
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
          }
        }
      }
    }
    return ret;
  }

  /**
   * Overwrites the file rather than appending. A null or empty string writes nothing and leaves
   * old contents. IOException is swallowed, and try-with-resources closes the stream.
   */
  public static void writeStringToFile(File f, String s) {
    if (f != null && !TextUtils.isEmpty(s)) {
      try (FileOutputStream fos = new FileOutputStream(f)) {
        fos.write(s.getBytes(Encoding.CHARSET));
        fos.flush();
      } catch (IOException e) {
      }
    }
  }

}
