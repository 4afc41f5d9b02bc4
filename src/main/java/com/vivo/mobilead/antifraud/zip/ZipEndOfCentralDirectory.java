/*
 * Finds the ZIP end-of-central-directory record at the tail of a file and reads the central
 * directory size and offset from it. findEocd first assumes there is no archive comment and reads
 * only the last 22 bytes. If that fails, it rereads up to 65535 plus 22 bytes and scans backward.
 * The result is a little-endian slice that starts at the record, paired with its absolute file
 * offset. The getters read fields relative to that slice's position. hasZip64Locator looks just
 * before the record for the ZIP64 locator.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public final class ZipEndOfCentralDirectory {
    private static final int CD_OFFSET_OFFSET = 16;

    private static final int CD_SIZE_OFFSET = 12;

    private static final int COMMENT_LENGTH_OFFSET = 20;

    private static final int EOCD_SIGNATURE = 101010256;

    private static final int MAX_COMMENT_LENGTH = 65535;

    private static final int MIN_EOCD_SIZE = 22;

    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;

    private static final int ZIP64_LOCATOR_SIZE = 20;

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 140));
        }
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < 22L) {
            return null;
        }
        // Fast path: with a zero-length comment, the record is exactly the last 22 bytes.
        Pair<ByteBuffer, Long> result = findEocdWithinComment(file, 0);
        if (result != null) {
            return result;
        }
        // The second pass covers the largest comment that a 16-bit length field allows.
        return findEocdWithinComment(file, 65535);
    }

    private static Pair<ByteBuffer, Long> findEocdWithinComment(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 124)).append(maxCommentSize).toString());
        }
        long fileSize = file.length();
        if (fileSize < 22L) {
            return null;
        }
        // Example: a 100-byte file with limit 65535 gives min(65535, 78) + 22 = 100, so the whole
        // file is read. Limit 0 gives 22.
        ByteBuffer eocdBuffer = ByteBuffer.allocate((int) Math.min(maxCommentSize, fileSize - 22L) + 22);
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long eocdBufferOffsetInFile = fileSize - eocdBuffer.capacity();
        file.seek(eocdBufferOffsetInFile);
        file.readFully(eocdBuffer.array(), eocdBuffer.arrayOffset(), eocdBuffer.capacity());
        int eocdOffsetInBuffer = findEocdOffset(eocdBuffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }
        ((Buffer) eocdBuffer).position(eocdOffsetInBuffer);
        // The slice puts the record start at index 0 but reverts to big-endian, so the order is
        // set again. Otherwise checkLittleEndian in the getters would throw.
        eocdBuffer = eocdBuffer.slice();
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocdBuffer, Long.valueOf(eocdBufferOffsetInFile + eocdOffsetInBuffer));
    }

    public static long getCentralDirectoryOffset(ByteBuffer zipEndOfCentralDirectory) {
        checkLittleEndian(zipEndOfCentralDirectory);
        // The field at offset 16 within the record is read as an unsigned 32-bit value.
        return readUnsignedInt(zipEndOfCentralDirectory, zipEndOfCentralDirectory.position() + 16);
    }

    public static long getCentralDirectorySize(ByteBuffer zipEndOfCentralDirectory) {
        checkLittleEndian(zipEndOfCentralDirectory);
        return readUnsignedInt(zipEndOfCentralDirectory, zipEndOfCentralDirectory.position() + CD_SIZE_OFFSET);
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int maxCommentSize = Math.min(capacity - 22, 65535);
        // Tries candidates from the end backward. A candidate counts only if its comment-length
        // field equals the bytes that follow the record, which rejects signature bytes that happen
        // to occur inside a comment. Example: capacity 30 with the record at offset 5 means
        // commentSize 3, so the field must read 3.
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int eocdOffset = (capacity - 22) - commentSize;
            if (buffer.getInt(eocdOffset) == EOCD_SIGNATURE) {
                int actualCommentSize = readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);
                if (actualCommentSize == commentSize) {
                    return eocdOffset;
                }
            }
        }
        return -1;
    }

    // Checks for the ZIP64 end of central directory locator right before the EOCD record
    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        // The locator is a fixed 20 bytes placed immediately before the EOCD record.
        long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        file.seek(locatorOffset);
        // RandomAccessFile.readInt reads big-endian, so the constant matches the signature bytes
        // in file order.
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // The mask keeps the value unsigned, so offsets and sizes of 2 GiB or more do not become
        // negative.
        return ((long) buffer.getInt(offset)) & 4294967295L;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // The mask keeps comment lengths in the range 0 to 65535 instead of negative shorts.
        return buffer.getShort(offset) & 65535;
    }
}
