/*
 * Hashes each signing certificate of the running app with a MessageDigest, hex-encodes each digest
 * in upper case and joins the results with a decoded separator. A failure while reading package
 * info returns null, while a missing digest algorithm only skips that certificate.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.runtime.runtime.decoder.decoder.AdMediator;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class SignatureUtil {
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getAppSignature(Context context) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            int nSize = packageInfo.signatures.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nSize; i++) {
                Signature signature = packageInfo.signatures[i];
                try {
                    sb.append(toHexString(MessageDigest.getInstance(StringDecoder3.decode(new byte[]{}, 154)).digest(signature.toByteArray())));
                    if (i != nSize - 1) {
                        sb.append(AdMediator.decode(new byte[]{}, 252));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger.log(AdMediator.decode(new byte[]{}, 2) + e.getMessage(), new Object[0]);
                }
            }
            return sb.toString();
        } catch (Exception e2) {
            Logger.log(StringDecoder3.decode(new byte[]{}, 169) + e2.getMessage(), new Object[0]);
            return null;
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Using >>> on the promoted int
     * and then & 15 keeps negative bytes in range, so 0xAF (-81) gives 'A' then 'F'. An empty
     * array gives an empty string.
     */
    private static String toHexString(byte[] data) {
        char[] chars = new char[(data.length * 2)];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            chars[i * 2] = (char) hexDigits[(b >>> 4) & 15];
            chars[(i * 2) + 1] = (char) hexDigits[b & 15];
        }
        return new String(chars);
    }
}
