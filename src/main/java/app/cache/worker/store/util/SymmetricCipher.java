/*
 * Encrypts text to Base64 and decrypts it back with a javax.crypto cipher whose charset, algorithm
 * and transformation names come from the string decoders. The key string becomes 16 bytes used as
 * both key and IV, and failures come back as null bytes or an empty string.
 */
package app.cache.worker.store.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class SymmetricCipher {
    //文本与密钥所用的字符集
    public static Charset charset = Charset.forName(StringDecoder.activityLayouts(new byte[]{}, 168));
    //密钥与IV的字节长度
    private static final int LEN = 16;

    static {
        TextDecoder.decode(new byte[]{}, 5);
        StringDecoder.activityLayouts(new byte[]{}, 167);
    }

    /**
     * *** 数据块 解密
     */
    public static byte[] decryptBytes(byte[] content, String key) {
        try {
            byte[] keyBytes = toKey(key);
            // Decrypt and encrypt look up their names through different decoder calls, so both
            // must yield the same names for a round trip to work.
            SecretKeySpec seckey = new SecretKeySpec(keyBytes, StringDecoder.activityLayouts(new byte[]{}, 204));
            Cipher cipher = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 69));
            cipher.init(Cipher.DECRYPT_MODE, seckey, new IvParameterSpec(keyBytes));
            content = cipher.doFinal(content);

            return content;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * **
     * Base64 字符串解密，失败时返回空串
     */
    public static String decrypt(String content, String key) {
        // Null or empty input returns "" before any decoding. Bad Base64 and a failed decryption
        // also return "", so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] buff = Base64.decode(content.getBytes(), Base64.NO_WRAP);
            if (buff != null) {
                buff = decryptBytes(buff, key);
                if (buff != null) {
                    return new String(buff);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * *** 数据块 加密
     */
    public static byte[] encryptBytes(String content, String key) {
        try {
            byte[] keyBytes = toKey(key);
            SecretKeySpec seckey = new SecretKeySpec(keyBytes, TextDecoder.decode(new byte[]{}, 157));
            Cipher cipher = Cipher.getInstance(StringDecoder.activityLayouts(new byte[]{}, 172));
            cipher.init(Cipher.ENCRYPT_MODE, seckey, new IvParameterSpec(keyBytes));

            return cipher.doFinal(content.getBytes(charset));

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * **
     * 加密并输出 Base64 字符串，失败时返回空串
     */
    public static String encrypt(String content, String key) {
        byte[] buff = encryptBytes(content, key);
        // A failed encryption, for example on null content, gives "" rather than null.
        return buff != null ? new String(Base64.encode(buff, Base64.NO_WRAP)) : "";
    }

    /**
     * Copies up to 16 bytes of the key in charset and fills the rest with the character '0'
     * (0x30). For example, "abc" becomes a, b, c followed by thirteen '0' bytes, while a 20-byte
     * key loses its last 4 bytes. A null key throws here.
     */
    public static byte[] toKey(String key) {
        //生成密钥，不足16字节时以'0'补齐
        byte[] keyBytes = key.getBytes(charset);
        byte[] newBytes = new byte[LEN];
        for (int i = 0; i < newBytes.length; i++) {
            if (keyBytes.length > i) {
                newBytes[i] = keyBytes[i];
            } else {
                newBytes[i] = '0';
            }
        }
        return newBytes;
    }
}
