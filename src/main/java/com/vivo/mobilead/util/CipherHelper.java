/*
 * One process-wide instance holds a random 16-byte key, made when the class loads. encrypt runs
 * AES in CBC mode with PKCS5 padding over the UTF-8 bytes of the text and returns Base64 without
 * line breaks. decryptParams applies encrypt to every value of a map.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts request URLs and parameters (AES with a per-process key, Base64 text). */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final byte[] key = new byte[16];

    private CipherHelper() {
        new SecureRandom().nextBytes(key);
    }

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Returns the instance's own array, not a copy.
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The given parameters with each value encrypted. */
    public Map<String, String> decryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys are kept as they are, and a null value is encrypted as the empty string; a
                // null map gives an empty map.
                out.put(e.getKey(), encrypt(e.getValue() == null ? "" : e.getValue(), key));
            }
        }
        return out;
    }
}
