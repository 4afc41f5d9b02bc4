/*
 * Holds string and byte conversion helpers whose work is done by gdtadv.getobjresult. Each call
 * picks its routine by a fixed integer, passes 1 as the second argument, and casts the returned
 * Object to String or byte[]. Three static fields are resolved once, when the class loads: a
 * formatted pattern, a setting read from the manager's getSM() store, and the public value derived
 * from that setting.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import textguard.codec.core.decode.impl.AdMediator;
import textguard.codec.core.decode.impl.StringDecoder3;

import yaq.gdtadv;

// The method bodies are dispatched to native implementations by index.
public class GdtCrypto {

	private static final String pattern = String.format(StringDecoder3.decode(new byte[] {}, 159),
			AdMediator.timer(new byte[] {}, 51));
	/**
	 * Runs during class initialisation, so the manager singleton and its getSM() store must be
	 * usable before any code touches this class.
	 */
	private static final String settingValue = GDTADManager.getInstance().getSM()
			.getString(AdMediator.timer(new byte[] {}, 202));

	/**
	 * TextUtils.isEmpty treats both null and "" as missing, so either case yields the decoded
	 * default instead of the stored setting.
	 */
	public static final String resolvedSetting = TextUtils.isEmpty(settingValue) ? StringDecoder3.decode(new byte[] {}, 167)
			: settingValue;

	private static String loadConfig() {
		return (String) gdtadv.getobjresult(175, 1);
	}

	public static String encode(String original) {
		// The result is cast to String, so a non-String result from routine 176 would throw
		// ClassCastException here.
		return (String) gdtadv.getobjresult(176, 1, original);
	}

	private static byte[] encodeBytes(byte[] byteInput) throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		return (byte[]) gdtadv.getobjresult(177, 1, new Object[] { byteInput });
	}

	public static String decode(String encodeValue) {
		return (String) gdtadv.getobjresult(178, 1, encodeValue);
	}

	private static byte[] decodeBytes(byte[] byteInput)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {
		return (byte[]) gdtadv.getobjresult(179, 1, new Object[] { byteInput });
	}
}
