/*
 * Encrypts a string with a built-in public key and returns the ciphertext as one Base64 string.
 * encryptToBase64 turns the text into bytes and hands them, with the decoded Base64 key text, to
 * rsaEncrypt. It then Base64-encodes the result. rsaEncrypt builds the key from X.509 bytes and
 * encrypts the input in consecutive blocks of at most 245 bytes, concatenating each block's
 * output.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import textguard.codec.core.decode.impl.AdMediator;
import textguard.codec.core.decode.impl.StringDecoder3;

public class RsaEncryptor {

	public static String encryptToBase64(String str) {
		// getBytes() uses the platform default charset, which on Android is UTF-8.
		byte[] original = str.getBytes();
		// Starts empty so that if encryption throws, the method still returns Base64 of zero bytes
		// instead of propagating the error.
		byte[] recoveredBytes = new byte[0];
		try {
			recoveredBytes = rsaEncrypt(original, StringDecoder3.decode(new byte[]{},68));
		} catch (Exception e) {
			Logger.log(AdMediator.timer(new byte[]{},44) + e.getMessage(), new Object[0]);
		}
		// Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks.
		return Base64.encodeToString(recoveredBytes, 2);
	}

	private static byte[] rsaEncrypt(byte[] data, String strKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(strKey, Base64.DEFAULT));
		PublicKey publicKey = KeyFactory.getInstance(StringDecoder3.decode(new byte[]{},160)).generatePublic(keySpec);
		// Each doFinal call encrypts at most this many input bytes. For example, 600 bytes of
		// input are split into blocks of 245, 245 and 110.
		final int MAX_ENCRYPT_BLOCK = 245;
		Cipher cipher = Cipher.getInstance(AdMediator.timer(new byte[]{},152));
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		// For empty input the loop never runs, and an empty array is returned.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offset > 0) {
			if (inputLen - offset > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(data, offset, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offset, inputLen - offset);
			}
			out.write(cache, 0, cache.length);
			i++;
			// The offset is recomputed from the block count rather than incremented. For 600 bytes
			// it goes 0, 245, 490, and then 735 ends the loop because 600 − 735 is not positive.
			offset = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] recoverBytes = out.toByteArray();
		out.close();
		return recoverBytes;
	}
}
