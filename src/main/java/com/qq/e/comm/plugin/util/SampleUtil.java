/*
 * Random sampling helpers seeded once from the clock; init is empty, but calling it forces that
 * seeding.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import stringenc.runtime.runtime.decoder.decoder.StringDecoder3;

public class SampleUtil {
	private static final Random random;

	static {
		random = new Random(System.currentTimeMillis());
	}

	public static void init() {
	}

	public static boolean randomHit(int num, int denominator) {
		if (num <= 0 || denominator <= 0) {
			return false;
		}
		// Example: randomHit(10, 10000) hits when nextInt draws 0 to 9, a 0.1% chance.
		return num >= denominator ? true : random.nextInt(denominator) < num;
	}

	public static boolean isSampledBySetting() {
		SM sm = GDTADManager.getInstance().getSM();
		if (sm != null) {
			// The SM rate defaults to 10, which is 0.1%.
			return randomHit(sm.getInteger(StringDecoder3.decode(new byte[]{}, 114), 10), 10000);
		}
		return false;
	}
}
