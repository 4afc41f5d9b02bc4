/*
 * Keeps three cache directories under a size limit read from settings by deleting the oldest
 * expired files until enough bytes are freed. doClean, which cleanInBackground runs on a pooled
 * thread, sums the directory sizes, compares them with the limit and passes the excess to
 * trimFiles. trimFiles builds an age filter and a last-modified comparator, then walks each
 * directory with deleteFilesRecursively. That method deletes files oldest first, totals the freed
 * bytes and removes directories left empty. The age and size limits are both read from
 * GDTADManager's SM settings on each call.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

public class CacheCleaner {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 235);

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the bytes of regular files deleted under file; removed directories add nothing to
     * the total. Children are visited in comparator order, and each recursive call gets the
     * remaining budget limit - deleted. For example, with a 10 MB limit, if the first child frees
     * 4 MB, the second is called with 6 MB. The last file deleted can push the total past limit.
     */
    public long deleteFilesRecursively(File file, long limit, FileFilter filter, Comparator<File> comparator) {
        long deleted = 0L;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                String tag;
                String message;
                // An already empty directory is deleted at once, because the age filter is never
                // applied to it.
                if (file.listFiles().length == 0) {
                    tag = TAG;
                    message = StringDecoder.decode(new byte[]{}, 115);
                } else {
                    // Only children that pass the filter are visited; rejected children stay on
                    // disk and so keep the parent from being removed.
                    File[] children = file.listFiles(filter);
                    if (children == null) {
                        return deleted;
                    }

                    // Oldest files first
                    Arrays.sort(children, comparator);
                    int count = children.length;

                    for (int index = 0; index < count; ++index) {
                        File child = children[index];
                        if (deleted < limit) {
                            deleted += this.deleteFilesRecursively(child, limit - deleted, filter, comparator);
                        }
                    }

                    // The directory is removed only once every entry, including those the filter
                    // rejected, is gone.
                    if (file.listFiles().length != 0) {
                        return deleted;
                    }

                    tag = TAG;
                    message = StringDecoder.decode(new byte[]{}, 254);
                }

                Logger.log(tag, message + file.getAbsolutePath());
                file.delete();
            } else if (file.isFile()) {
                try {
                    long length = file.length();
                    // The length is read before deleting because it is no longer available
                    // afterwards; a failed delete counts as zero.
                    if (file.delete()) {
                        Logger.log(TAG, TextDecoder.decode(new byte[]{}, 172) + file.getAbsolutePath());
                        deleted = length;
                    }
                } catch (Exception e) {
                    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 16) + file.getAbsolutePath(), e);
                }
            }
        }
        return deleted;
    }

    public long totalSize(List<File> files) {
        long size = 0L;
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                size += FileCacheUtil.getDirSize(file);
            }
        }

        return size;
    }

    public void trimFiles(List<File> files, long bytesToFree) {
        if (files != null && !files.isEmpty() && bytesToFree > 0L) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 97) + FileSizeFormatter.formatMegabytes(bytesToFree));
            // The cutoff is computed once so every file in this pass is judged against the same
            // time.
            final long expiryTime = this.getExpiryTime();
            final int maxAgeHours = this.getMaxAgeHours();
            Comparator<File> comparator = this.getModifiedComparator();
            // Only files older than the expiry time may be deleted
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File candidate) {
                    boolean accepted;
                    // A file is eligible only if it was modified strictly before the cutoff. For
                    // example, with 72 hours, a file touched 71 hours ago is kept and logged.
                    if (candidate.lastModified() < expiryTime) {
                        accepted = true;
                    } else {
                        Logger.log(CacheCleaner.getTag(), StringDecoder.decode(new byte[]{}, 211) + maxAgeHours
                                + TextDecoder.decode(new byte[]{}, 110) + candidate.getAbsolutePath());
                        accepted = false;
                    }

                    return accepted;
                }
            };
            long freed = 0L;
            for (File file : files) {
                if (freed < bytesToFree) {
                    // Each directory receives the full bytesToFree rather than the remainder; the
                    // check only stops new directories from being started once freed reaches the
                    // target.
                    freed += this.deleteFilesRecursively(file, bytesToFree, filter, comparator);
                }
            }

            Logger.log(TAG, TextDecoder.decode(new byte[]{}, 224), new Object[]{FileSizeFormatter.formatMegabytes(freed)});
        }
    }

    public boolean exceedsLimit(long size, long limit) {
        boolean exceeds = false;
        // A zero or negative limit is only logged and is treated as not exceeded, so no trimming
        // happens.
        if (limit <= 0L) {
            Logger.log(TAG, TextDecoder.decode(new byte[]{}, 13), new Object[]{Long.valueOf(limit)});
        } else {
            // A total exactly equal to the limit counts as exceeding, but trimFiles then receives
            // 0 bytes and does nothing.
            exceeds = size >= limit;
        }

        return exceeds;
    }

    public void cleanInBackground() {
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CacheCleaner.this.doClean();
            }
        });
    }

    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<>();
        dirs.add(FileCacheUtil.getConfigCacheDir());
        dirs.add(FileCacheUtil.getSubCacheDir());
        dirs.add(FileCacheUtil.getNativeCacheDir());
        return dirs;
    }

    public long getTotalCacheSize() {
        return this.totalSize(this.getCacheDirs());
    }

    public int getMaxAgeHours() {
        // 72 is the default passed to the settings lookup.
        return GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 3), 72);
    }

    public Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                long firstModified = first.lastModified();
                long secondModified = second.lastModified();
                // Sorts ascending by last-modified time, so the oldest files come first. Explicit
                // comparison avoids narrowing a long difference into an int.
                return firstModified < secondModified ? -1 : (firstModified == secondModified ? 0 : 1);
            }
        };
    }

    public long getExpiryTime() {
        // 60L keeps the product in long. For example, 72 hours subtracts 259,200,000 ms from now.
        return System.currentTimeMillis() - this.getMaxAgeHours() * 60L * 60 * 1000;
    }

    public long getMaxSizeBytes() {
        // The setting is in megabytes; the default 500 becomes 524,288,000 bytes, and 1024L keeps
        // the product in long.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 166), 500) * 1024L * 1024L;
    }

    public void doClean() {
        String tag = TAG;
        Logger.log(tag, TextDecoder.decode(new byte[]{}, 225));

        try {
            List<File> dirs = this.getCacheDirs();
            long totalSize = this.totalSize(dirs);
            long maxSize = this.getMaxSizeBytes();
            if (this.exceedsLimit(totalSize, maxSize)) {
                // Only the excess is requested. For example, 600 MB cached against a 500 MB limit
                // asks trimFiles to free about 100 MB.
                this.trimFiles(dirs, totalSize - maxSize);
            } else {
                Logger.log(tag, TextDecoder.decode(new byte[]{}, 241), new Object[]{FileSizeFormatter.formatMegabytes(totalSize), FileSizeFormatter.formatMegabytes(maxSize)});
            }
        } catch (Exception e) {
            // Any failure during sizing or deletion is logged and swallowed, so the background
            // task ends without propagating it.
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 185), e);
        }
    }
}
