package com.vivounion.ic.channelreader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds the ZIP end-of-central-directory record of an APK and the blocks it points at. */
final class ApkZip {
    static final int EOCD_SIZE = 22;

    /** Offset of the end-of-central-directory record, -1 when there is none. */
    static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        long stop = Math.max(0, length - EOCD_SIZE - 0xFFFF);
        for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                return pos;
            }
        }
        return -1;
    }

    static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Offset where the central directory starts. */
    static long centralDirOffset(RandomAccessFile file, long eocd) throws IOException {
        return read(file, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
    }

    /** The pairs area of the APK signing block (after its size field), or null when the APK has none. */
    static ByteBuffer signingBlockPairs(RandomAccessFile file) throws IOException {
        long eocd = findEocd(file);
        if (eocd < 0) {
            return null;
        }
        long cd = centralDirOffset(file, eocd);
        if (cd < 32) {
            return null;
        }
        ByteBuffer footer = read(file, cd - 24, 24);
        long size = footer.getLong();
        if (footer.getLong() != 0x20676953204b5041L || footer.getLong() != 0x3234206b636f6c42L) {
            return null;
        }
        if (size < 24 || size > cd - 8) {
            return null;
        }
        return read(file, cd - size, (int) (size - 24));
    }
}
