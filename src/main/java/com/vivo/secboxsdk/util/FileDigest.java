/*
 * Groups three static helpers: one extracts and splits a path list from the class loader's text
 * description, one hashes a file's contents into an upper-case hex string, and one tests a byte
 * array for null or empty. computeFileDigest streams the file through MessageDigest in fixed-size
 * chunks and passes the finished digest to toHex, closing the stream on each exit path.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import secure.strings.internal.decoder.impl.AdMediator;
import secure.strings.internal.decoder.impl.StringDecoder3;

public class FileDigest {

    // Extracts and splits the path list from the class loader's description.
    public static String[] splitClassLoaderPath() {
        // getClassLoader can return null for classes loaded by the bootstrap loader; callers then
        // get null, the same as when the marker is not found.
        ClassLoader classLoader = FileDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderInfo = classLoader.toString();
        int indexOf = classLoaderInfo.indexOf(AdMediator.timer(new byte[]{}, 218));
        if (indexOf == -1) {
            return null;
        }
        // Keeps everything from the marker onward, removes two fragments (the second uses
        // replaceAll, so its argument is a regular expression), and splits the remainder into
        // entries.
        return classLoaderInfo.substring(indexOf)
                .replace(StringDecoder3.decode(new byte[]{}, 103), "")
                .replaceAll(StringDecoder3.decode(new byte[]{}, 171), "")
                .split(StringDecoder3.decode(new byte[]{}, 246));
    }

    /**
     * Renders each byte as hex after masking with 255, so byte -1 becomes 255 and then "ff". A
     * result with a single digit, such as 10 giving "a", gets a prefix appended first. The whole
     * string is upper-cased at the end.
     */
    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(AdMediator.timer(new byte[]{}, 87));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    // Returns the upper-case hex digest of the file, or "" if it is not a file or cannot be read.
    public static String computeFileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        // read reports how many bytes it filled, and only that many are passed to update, so a
        // short final chunk does not feed stale buffer bytes into the digest.
        byte[] bArr = new byte[20480];
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder3.decode(new byte[]{}, 222));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                messageDigest.update(bArr, 0, read);
            }
        } catch (Exception e2) {
            Logger.logErrorWithThrowable(AdMediator.timer(new byte[]{}, 248),
                    new StringBuilder(StringDecoder3.decode(new byte[]{}, 229))
                    .append(e2.getMessage())
                    .toString(),
                    e2);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    Logger.logErrorWithThrowable(StringDecoder3.decode(new byte[]{}, 88),
                            new StringBuilder(StringDecoder3.decode(new byte[]{}, 83))
                            .append(e3.getMessage())
                            .toString(),
                            e3);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    Logger.logErrorWithThrowable(StringDecoder3.decode(new byte[]{}, 105),
                            new StringBuilder(AdMediator.timer(new byte[]{}, 45))
                            .append(e4.getMessage())
                            .toString(),
                            e4);
                }
            }
            throw th;
        }
        // This point is reached only when the loop ends normally, so the stream is non-null here.
        // A close failure is only logged, and the digest is still returned.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            Logger.logErrorWithThrowable(StringDecoder3.decode(new byte[]{}, 192),
                    new StringBuilder(StringDecoder3.decode(new byte[]{}, 206))
                            .append(e.getMessage())
                            .toString(),
                    e);
        }
        return toHex(messageDigest.digest());
    }

    /**
     * Treats null and zero-length arrays alike as empty.
     */
    public static boolean isEmpty(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return true;
        }
        return false;
    }
}
