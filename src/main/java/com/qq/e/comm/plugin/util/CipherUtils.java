/*
 * Packs bytes into a framed, encrypted container and unpacks it again. encode compresses through
 * ByteTransform, encrypts with a cached Cipher built from KEY and TRANSFORMATION, and prefixes a
 * 4-byte header. decode validates that header and reverses the two steps. Each Cipher is created
 * lazily under the class lock and then reused, with every doFinal serialized on that Cipher.
 * Low-level failures surface as CipherException internally and reach the public methods' callers
 * as CodecException.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class CipherUtils {

  /**
   * Both cached ciphers are read and written only while holding the CipherUtils class lock.
   */
  private static Cipher encryptCipher;
  private static Cipher decryptCipher;
  /**
   * The first two bytes of every encoded buffer; decode rejects input that does not start with
   * them.
   */
  private static final byte[] MAGIC_HEADER = new byte[] { 0x5b, (byte) 0xc2 };
  public static final String TRANSFORMATION = String.format(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 187),
      u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 46));
  public static final byte[] KEY = Base64.decode(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 23), Base64.DEFAULT);

  public static class CipherException extends Exception {

    public CipherException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }

  /**
   * The check and the creation both run under the lock; if init throws, the field stays null and
   * the next call tries again.
   */
  private static Cipher getDecryptCipher() throws CipherException {
    Cipher cipher;
    synchronized (CipherUtils.class) {
      cipher = decryptCipher;
      if (cipher == null) {
        try {
          cipher = Cipher.getInstance(TRANSFORMATION);
          cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(
              new byte[]{}, 231)));
          decryptCipher = cipher;
        } catch (Exception ex) {
          throw new CipherException(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 62), ex);
        }
      }
    }

    return cipher;
  }

  private static byte[] decryptBytes(byte[] content) throws CipherException {
    Cipher cipher = getDecryptCipher();
    try {
      // Cipher instances are not thread-safe, so calls on the shared instance are serialized;
      // doFinal resets the cipher to its initialized state, which allows reuse.
      synchronized (cipher) {
        return cipher.doFinal(content);
      }
    } catch (Exception ex) {
      throw new CipherException(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 14), ex);
    }
  }

  @SuppressLint("TrulyRandom")
  private static Cipher getEncryptCipher() throws CipherException {
    Cipher cipher;
    synchronized (CipherUtils.class) {
      cipher = encryptCipher;
      if (cipher == null) {
        try {
          cipher = Cipher.getInstance(TRANSFORMATION);
          cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{},
              142)));
          encryptCipher = cipher;
        } catch (Exception ex) {
          throw new CipherException(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 247), ex);
        }
      }
    }
    return cipher;
  }

  private static byte[] encryptBytes(byte[] content) throws CipherException {
    Cipher cipher = getEncryptCipher();
    try {
      synchronized (cipher) {
        return cipher.doFinal(content);
      }
    } catch (Exception ex) {
      throw new CipherException(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 21), ex);
    }
  }

  private static byte[] getKey() {
    return KEY;
  }

  public static class CodecException extends Exception {

    public CodecException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }

  // Layout: 2-byte magic header, version 1, format 2, then the encrypted payload
  public static byte[] encode(byte[] content) throws CodecException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      dos.write(MAGIC_HEADER);
      dos.writeByte(1);
      dos.writeByte(2);
      // Compression happens before encryption, and decode undoes them in reverse order.
      dos.write(encryptBytes(compress(content)));
      dos.close();
      return baos.toByteArray();
    } catch (Exception ex) {
      throw new CodecException(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 15), ex);
    }
  }

  @TargetApi(9)
  public static byte[] decode(byte[] content) throws CodecException {
    // A valid buffer needs at least the four header bytes; exactly four passes this check and
    // decrypts an empty payload.
    if (content == null || content.length < 4) {
      throw new CodecException(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 23), null);
    }
    try {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(content));
      byte[] header = new byte[4];
      // For a ByteArrayInputStream holding at least four bytes, read fills the whole header, so in
      // practice only the magic, version and format bytes decide acceptance.
      if (dis.read(header) >= 4 && MAGIC_HEADER[0] == header[0] && MAGIC_HEADER[1] == header[1]) {
        if (1 == header[2] && 2 == header[3]) {
          // The payload is every byte after offset 4.
          return decompress(decryptBytes(Arrays.copyOfRange(content, 4, content.length)));
        }
      }
      // This exception is itself caught just below and wrapped again, so callers always get the
      // outer CodecException with this one as its cause.
      throw new CodecException(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 131), null);
    } catch (Exception ex) {
      throw new CodecException(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 228), ex);
    }
  }

  private static byte[] decompress(byte[] gzippedBytes) {
    return ByteTransform.decompress(gzippedBytes);
  }

  private static byte[] compress(byte[] data) {
    return ByteTransform.compress(data);
  }

}
