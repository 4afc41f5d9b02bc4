/*
 * Reads the channel of a v1-signed APK from the ZIP archive comment. ApkZip finds the
 * end-of-central-directory record, the comment length is the 2-byte field at offset 20, and the
 * comment bytes follow the 22-byte record. A missing record or an I/O failure comes back as a
 * ChannalInfo holding the exception, while an empty comment gives a null channel and no exception.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Channel of a v1-signed APK: the text of the ZIP archive comment. */
public final class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ApkZip.findEocd(file);
            if (eocd < 0) {
                return new ChannalInfo(null, new IllegalStateException("not a zip: " + apk));
            }
            // The mask reads the field as unsigned, so lengths up to 65535 stay positive.
            int length = ApkZip.read(file, eocd + 20, 2).getShort() & 0xFFFF;
            if (length == 0) {
                return new ChannalInfo(null, null);
            }
            byte[] comment = new byte[length];
            file.seek(eocd + ApkZip.EOCD_SIZE);
            file.readFully(comment);
            // Trimmed, so padding spaces or line ends around the channel are dropped.
            return new ChannalInfo(new String(comment, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
