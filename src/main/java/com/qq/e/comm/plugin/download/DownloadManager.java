/*
 * Singleton whose init creates the "download" folder under the cache root and deletes any leftover
 * .tmp files in it; other files are kept.
 */
package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.util.FileCacheUtil;
import com.qq.e.comm.plugin.util.Logger;

import java.io.File;

/** The download manager: init() prepares the download folder and drops unfinished downloads (*.tmp). */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        File dir = new File(FileCacheUtil.getCacheRootDir(), "download");
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.log("download", "no download dir " + dir);
            // Without the folder there is nothing to clean.
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and the loop then does nothing; only files that
        // were actually deleted are logged.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".tmp") && files[i].delete()) {
                Logger.log("download", "dropped unfinished " + files[i].getName());
            }
        }
    }
}
