/*
 * Scans the ID-value pairs of the APK signing block for CHANNEL_ID. Each pair is an 8-byte
 * little-endian length, then a 4-byte id, then the value, and the length counts the id plus the
 * value. The first matching pair wins. A pair with an impossible length stops the scan, which then
 * ends like a block without the id.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Channel of a v2-signed APK: the value stored under CHANNEL_ID in the APK signing block. */
public final class V2ChannelReader {
    public static final int CHANNEL_ID = 0x76697630;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer pairs = ApkZip.signingBlockPairs(file);
            if (pairs == null) {
                return new ChannalInfo(null, new IllegalStateException("no signing block: " + apk));
            }
            // 12 bytes are the smallest pair header: the 8-byte length plus the 4-byte id.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                // For example, a length of 10 means a 4-byte id and 6 value bytes.
                int valueLength = (int) (length - 4);
                // A negative or overlong value ends the scan instead of reading past the pairs
                // area.
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    break;
                }
                byte[] value = new byte[valueLength];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8).trim(), null);
                }
            }
            // Either the block has no channel pair or the scan stopped early: null channel, no
            // exception.
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
