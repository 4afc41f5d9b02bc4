package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

/** Picks the reader by the APK's signing scheme: 2 with an APK signing block, 1 without, 0 when unreadable. */
public final class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return ApkZip.signingBlockPairs(file) != null ? 2 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        int mode = getMode(apk, packageName);
        if (mode == 2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
