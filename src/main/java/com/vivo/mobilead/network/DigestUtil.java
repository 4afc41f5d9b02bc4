/*
 * Computes a digest of a string with the algorithm named by the AdMediator.timer string and
 * renders each digest byte as two characters from a 16-entry table, high nibble first, returning
 * the result in lower case; a 16-byte digest therefore yields 32 characters.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import guard.text.codec.cipher.decoder.AdMediator;

/**
 * 描述：摘要算法
 */
public class DigestUtil {

    public static final String md5Hex(String str) throws NoSuchAlgorithmException {
        char hex[] = {
                0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43,
                0x44, 0x45, 0x46};
        byte[] byteArray;
        byte[] md5Bytes;
        try {
            // Uses the platform default charset, so results for non-ASCII input can differ between
            // devices.
            byteArray = str.getBytes();
            MessageDigest md5 = MessageDigest.getInstance(AdMediator.timer(new byte[]{89, 105, 89, 84, 10}, 47));
            md5.update(byteArray);
            md5Bytes = md5.digest();
        } catch (Exception e) {
            throw e;
        }
        int j = md5Bytes.length;
        char[] hexStr = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte b = md5Bytes[i];
            // The unsigned shift and mask keep the index within 0 to 15 even for negative bytes.
            hexStr[k++] = hex[b >>> 4 & 0xf];
            hexStr[k++] = hex[b & 0xf];
        }
        return new String(hexStr).toLowerCase();
    }
}
