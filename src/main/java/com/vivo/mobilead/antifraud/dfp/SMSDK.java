package com.vivo.mobilead.antifraud.dfp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reads a stored id: the Base64 text of the store's name followed by the id. */
public class SMSDK {
    public static String xx6(String value, String key) {
        try {
            String decoded = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
            return key != null && decoded.startsWith(key) ? decoded.substring(key.length()) : value;
        } catch (Exception e) {
            return value;
        }
    }
}
