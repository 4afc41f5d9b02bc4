/*
 * Extracts a zip stream into a target directory and removes directory trees, either directly or on
 * a background pool. extractZip creates the target if needed, then walks the entries in order. It
 * gives up on the whole archive at the first entry whose name contains a fixed marker string or
 * whose canonical path falls outside the target. Each file entry is recreated with its parents and
 * written through one shared buffer. ensureDirectory and createFileWithParents build missing
 * parents, and deleteInBackground serialises deletions on the class lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import strings.encoded.encoded.decoder.decoder.AdMediator;
import strings.encoded.encoded.decoder.decoder.StringDecoder3;

public class ZipUtils {

    public static boolean extractZip(String zipPath, InputStream inputStream) {
        ZipInputStream zin = null;
        OutputStream out = null;
        File file = new File(zipPath);
        try {
            // The result of ensureDirectory is ignored here. If creation fails, the failure shows
            // up later as an exception caught by the outer catch.
            if (!file.exists()) {
                ensureDirectory(file);
            }
            // Entry names are appended directly to this absolute target path plus a fixed suffix.
            String rootPath = file.getAbsolutePath() + StringDecoder3.decode(new byte[]{}, 140);
            // From API level 24 the constructor that takes a charset is used; earlier levels use
            // the constructor without one.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset forName = Charset.forName(AdMediator.timer(new byte[]{}, 166));
                zin = new ZipInputStream(inputStream, forName);
            } else {
                zin = new ZipInputStream(inputStream);
            }
            ZipEntry entry = null;
            byte[] buffer = new byte[20480];
            while ((entry = zin.getNextEntry()) != null) {
                File entryFile = new File(rootPath + entry.getName());
                // Both rejection checks return false without cleanup, so entries already written
                // stay on disk, while the finally block still closes the streams.
                if (entry.getName().contains(StringDecoder3.decode(new byte[]{}, 53))) {
                    return false;
                } else if (!isInsideDirectory(file, entryFile)) {
                    return false;
                } else {
                    if (entry.isDirectory()) {
                        ensureDirectory(entryFile);
                    } else {
                        try {
                            // An existing file is deleted first so that createFileWithParents can
                            // create it again. createNewFile returns false rather than throwing if
                            // the file is still there.
                            if (entryFile.exists())//存在就删除
                            {
                                entryFile.delete();
                            }
                        } catch (Exception e) {
                        }

                        createFileWithParents(entryFile);
                        out = new FileOutputStream(entryFile);
                        int currentReadCount = 0;
                        // 读取到 0 字节时再重试一次，仍为 0 则视为读取出错
                        while ((currentReadCount = zin.read(buffer, 0, 4096)) >= 0) {
                            if (currentReadCount == 0) {
                                currentReadCount = zin.read(buffer, 0, 4096);
                            }
                            if (currentReadCount < 0) {
                                break;
                            } else if (currentReadCount == 0) {
                                closeQuietly(out);//读取出错则关闭输出流
                                throw new IOException(AdMediator.timer(new byte[]{}, 73));
                            } else {
                                out.write(buffer, 0, currentReadCount);
                            }
                        }
                        // out still refers to this closed stream, so the finally block flushes and
                        // closes it again, with any error ignored.
                        closeQuietly(out);

                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including the zero-read IOException, is logged by its message and
            // makes extraction return false.
            LogUtil.log(StringDecoder3.decode(new byte[]{}, 207), e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            if (zin != null) {
                closeQuietly(zin);
            }
        }
        return true;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        // Children are removed before their parent because File.delete only removes an empty
        // directory. Failed deletes are ignored silently.
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * 保证文件所有的父目录都存在 并创建该文件夹
     *
     * @param dir
     * @return 是否创建成功
     */
    private static boolean ensureDirectory(File dir) {
        boolean result = false;
        try {
            Stack<File> stackParentFiles = new Stack<File>();
            // Walks upward and pushes every missing level, so popping creates them from the
            // outermost down. Example: for a/b/c with only a existing, c then b are pushed, and b
            // then c are created.
            while (dir != null && !dir.exists()) {
                stackParentFiles.push(dir);
                dir = dir.getParentFile();
            }

            result = true;
            while (stackParentFiles.size() > 0) {
                File file = stackParentFiles.pop();
                // result is still true whenever this test runs, so the loop stops at the first
                // failed mkdir. A dir that already exists pushes nothing and returns true.
                if (!(result && file.mkdir())) {
                    result = false;
                    break;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Closes 'closeable', ignoring any exceptions. Does nothing if 'closeable' is null.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static void deleteInBackground(final String path) {
        ThreadHelper.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock serialises background deletions with each other only;
                        // extractZip does not take it.
                        synchronized (ZipUtils.class) {
                            final File folderToDelete = new File(path);
                            deleteRecursively(folderToDelete);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtil.log(StringDecoder3.decode(new byte[]{}, 210), throwable.getMessage());
                }
            }
        });
    }

    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator keeps a sibling such as /data/outdir from matching /data/out. A
        // target equal to dir itself is also accepted.
        return targetPath.equals(dirPath) || targetPath.startsWith(dirPath + File.separator);
    }

    private static boolean createFileWithParents(File mCacheFile) throws IOException {
        // The result of creating the parent is not checked here. If the parent is still missing,
        // createNewFile throws IOException.
        File parentFile = mCacheFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            ensureDirectory(parentFile);
        }
        try {
            // Returns false rather than throwing when the file already exists, and extractZip
            // ignores this return value.
            return mCacheFile.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
