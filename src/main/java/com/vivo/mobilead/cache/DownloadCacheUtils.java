/*
 * Manages a download cache: it builds a cache file path for each URL, checks and deletes cached
 * files, finds download ids, and trims old downloads through the shared DownloadManager singleton.
 * File names come from encodeFileName, so getCachePath, isCacheValid, deleteCache and
 * findDownloadId all derive the same name for a URL. trimCache and cleanExpiredCache first cancel
 * surplus downloads and collect the file names of the downloads they keep. They then sort the
 * files in a cache directory into an image group and a rest group, and delete files not matched to
 * a kept download until at most five remain per group. Most failures are swallowed and leave a
 * default result.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logging.text.codec.impl.AdMediator;
import app.logging.text.codec.impl.StringDecoder3;

public class DownloadCacheUtils {

    /**
     * Returns an empty path for a null context or an empty URL. Otherwise the path is the app
     * cache dir plus a decoded segment plus the encoded file name. Below API 24 (N) the path moves
     * to external storage, and if reading external storage throws, the internal path stays.
     */
    public static String getCachePath(Context context, String url) {
        String path = "";
        if (null == context || TextUtils.isEmpty(url)) {
            return path;
        }
        path = context.getCacheDir() + StringDecoder3.decode(new byte[]{}, 80) + encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                    + StringDecoder3.decode(new byte[]{}, 72)
                    + StringDecoder3.decode(new byte[]{}, 90) + encodeFileName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    // 暂停所有下载
    public static void pauseAllDownloads() {
        // Queries downloads with no filter and pauses each one by id. An exception ends the loop
        // early and is ignored, so later downloads may keep running.
        try {
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(null,
                    null, null);
            if (null != infos && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Base64-encodes the URL bytes without line breaks and swaps '/' for '_' so the name cannot
     * add directory levels, then appends a decoded suffix. For example, "???" encodes to "Pz8/",
     * which becomes "Pz8_" before the suffix. If anything throws, the decoded fallback name set
     * first is returned.
     */
    public static String encodeFileName(String url) {
        String fileName = AdMediator.timer(new byte[]{}, 58);
        try {
            fileName = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP),
                    StringDecoder3.decode(new byte[]{}, 60)).replace('/', '_');
            fileName = fileName + StringDecoder3.decode(new byte[]{}, 149);
        } catch (Exception e) {

        }
        return fileName;
    }

    // 删除缓存，只保留最近的5个下载及缓存文件
    public static void trimCache() {
        // modList ends up holding the file names of the downloads that survive, and those names
        // later protect matching cache files from deletion.
        try {
            List<DownloadInfo> listTem = null;
            List<String> modList = new ArrayList<>();
            listTem = DownloadManager.getInstance().queryDownloads(null,
                    null, null);
            if (null != listTem && listTem.size() > 0) {
                for (DownloadInfo info : listTem) {
                    modList.add(info.getFileName());
                }
                // Removes entries from the front of the query result until five remain, so which
                // downloads go depends on the order the manager returns them. Each removed
                // download is cancelled, its file and its file with a decoded suffix are deleted,
                // and its name is dropped from modList.
                while (listTem.size() > 5) {
                    DownloadInfo info = listTem.remove(0);
                    DownloadManager.getInstance().cancel(
                            info.getId());

                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder3.decode(new byte[]{}, 239));

                    modList.remove(info.getFileName());
                }
            }

            Context context = AppManager.getInstance().getContext();
            if (null != context) {
                List<String> imageFileName = new ArrayList<>();
                List<String> videoFileName = new ArrayList<>();
                File adCacheDir = new File(context.getCacheDir() + AdMediator.timer(new byte[]{}, 250));
                // Below API 24 the external storage directory replaces the internal one. A failure
                // there keeps the internal directory.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        adCacheDir = new File(Environment.getExternalStorageDirectory()
                                .getPath()
                                + StringDecoder3.decode(new byte[]{}, 172)
                                + StringDecoder3.decode(new byte[]{}, 87));
                    } catch (Exception e) {
                    }
                }
                // listFiles returns null if the directory is missing, and it promises no order, so
                // the files that survive are not chosen by age.
                File[] files = adCacheDir.listFiles();
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // Files ending in the decoded suffix form the image group. Every other
                            // entry, subdirectories included, goes to the video group.
                            if (path.endsWith(AdMediator.timer(new byte[]{}, 242))) {
                                imageFileName.add(path);
                            } else {
                                videoFileName.add(path);
                            }

                        }
                    }
                    int num = imageFileName.size();
                    int kept = 0;
                    // Always inspects index kept. A deleted entry is removed from the list, so the
                    // next one slides into that slot, while a protected entry advances kept. The
                    // loop stops once five or fewer remain or after num - 1 steps. For example, 8
                    // unprotected images are deleted at steps 1, 2 and 3, leaving 5.
                    for (int i = 1; imageFileName.size() > 5 && i < num; i++) {
                        String path = imageFileName.get(kept);
                        // Strips a decoded part from the path to get the name that is compared
                        // with download file names.
                        String name = path.replace(StringDecoder3.decode(new byte[]{}, 121), "");
                        if (!modList.contains(name)) {
                            File file = new File(path);
                            file.delete();
                            imageFileName.remove(path);
                        } else {
                            kept++;
                        }
                    }
                    num = videoFileName.size();
                    kept = 0;
                    for (int i = 1; videoFileName.size() > 5 && i < num; i++) {
                        // Video paths are compared with modList as they stand, without stripping.
                        String name = videoFileName.get(kept);
                        if (!modList.contains(name)) {
                            File file = new File(name);
                            file.delete();
                            videoFileName.remove(name);
                        } else {
                            kept++;
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    // 缓存文件存在且大小（KB）与期望值相差不到10时视为有效
    public static boolean isCacheValid(Context context, String url, long size) {
        // Divides the byte length by 1024 with integer division, then accepts only a gap strictly
        // under 10 KB either way. For example, 2,048,000 bytes is 2000 KB: size 1995 passes, but
        // size 2010 fails because 2000 is not above 2000. A missing file fails the exists check.
        if (null != context && !TextUtils.isEmpty(url)) {
            String path = getCachePath(context, url);
            File file = new File(path);
            long length = file.length() / 1024;
            if (file.exists() && length > size - 10 && length < size + 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores empty paths. The boolean from File.delete is discarded, so a file that cannot be
     * deleted stays without notice.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {

        }
    }

    // 取消并删除超过48小时的下载，再按数量清理缓存
    public static void cleanExpiredCache() {
        try {
            List<DownloadInfo> listTem = null;
            List<String> modList = new ArrayList<>();
            listTem = DownloadManager.getInstance().queryDownloads(null,
                    null, null);
            if (null != listTem && listTem.size() > 0) {
                for (DownloadInfo info : listTem) {
                    // 48 * 60 * 60 * 1000 is 172,800,000 ms, the 48-hour limit measured against
                    // the last-modified time. Expired downloads are cancelled and their files
                    // deleted, but they are not added to modList, so cache files with the same
                    // names lose protection. They also stay in listTem for the count trim below.
                    if (System.currentTimeMillis() - info.getLastMod() > 48 * 60 * 60 *
                            1000) {
                        DownloadManager.getInstance().cancel(
                                info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + AdMediator.timer(new byte[]{}, 60));

                    } else {
                        modList.add(info.getFileName());
                    }
                }

                // Same count trim as in trimCache: the first entries of the result are cancelled
                // and deleted until five remain.
                while (listTem.size() > 5) {
                    DownloadInfo info = listTem.remove(0);
                    DownloadManager.getInstance().cancel(
                            info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder3.decode(new byte[]{}, 138));
                    modList.remove(info.getFileName());
                }
            }
            Context context = AppManager.getInstance().getContext();
            if (null != context) {
                List<String> imageFileName = new ArrayList<>();
                List<String> videoFileName = new ArrayList<>();
                File adCacheDir = new File(context.getCacheDir() + AdMediator.timer(new byte[]{}, 199));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        adCacheDir = new File(Environment.getExternalStorageDirectory()
                                .getPath()
                                + StringDecoder3.decode(new byte[]{}, 208)
                                + AdMediator.timer(new byte[]{}, 233));
                    } catch (Exception e) {
                    }
                }
                // From here the directory scan and the per-group trimming match trimCache, using
                // their own decoded directory and suffix strings.
                File[] files = adCacheDir.listFiles();
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            if (path.endsWith(StringDecoder3.decode(new byte[]{}, 166))) {
                                imageFileName.add(path);
                            } else {
                                videoFileName.add(path);
                            }

                        }
                    }
                    int num = imageFileName.size();
                    int kept = 0;
                    for (int i = 1; imageFileName.size() > 5 && i < num; i++) {
                        String path = imageFileName.get(kept);
                        String name = path.replace(AdMediator.timer(new byte[]{}, 21), "");
                        if (!modList.contains(name)) {
                            File file = new File(path);
                            file.delete();
                            imageFileName.remove(path);
                        } else {
                            kept++;
                        }
                    }
                    num = videoFileName.size();
                    kept = 0;
                    for (int i = 1; videoFileName.size() > 5 && i < num; i++) {
                        String name = videoFileName.get(kept);
                        if (!modList.contains(name)) {
                            File file = new File(name);
                            file.delete();
                            videoFileName.remove(name);
                        } else {
                            kept++;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Queries downloads using the URL as the selection argument. Returns the id of the first
     * download whose hint equals the encoded filePath name, with or without a decoded suffix.
     * Returns -1 if the URL is empty, nothing matches or the query throws. A null filePath makes
     * encodeFileName return its fallback name.
     */
    public static long findDownloadId(String url, String filePath) {
        long id = -1;
        if (TextUtils.isEmpty(url)) {
            return id;
        }
        try {
            List<DownloadInfo> listTem = null;
            listTem = DownloadManager.getInstance().queryDownloads(null,
                    new String[]{url}, null);
            if (null != listTem && listTem.size() > 0) {
                for (DownloadInfo info : listTem) {
                    if (encodeFileName(filePath).equals(info.getHint())
                            || (encodeFileName(filePath) + AdMediator.timer(new byte[]{}, 38)).equals(info.getHint())
                            ) {
                        id = info.getId();
                        break;
                    }
                }

            }
        } catch (Exception e) {
            return id;
        }

        return id;
    }

    /**
     * Gets the context from AppManager and deletes the path getCachePath builds for the URL, which
     * is the same file isCacheValid checks. Errors are ignored.
     */
    public static void deleteCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Context context = AppManager.getInstance().getContext();
            String path = getCachePath(context, url);
            File file = new File(path);
            file.delete();
        } catch (Exception e) {

        }

    }
}
