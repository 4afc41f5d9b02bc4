/*
 * Builds a sampling tag by comparing one random draw from 0 to 99 against three configured rates.
 * The result of each comparison picks a fixed marker, and the three markers are prefixed to
 * formatted position, plugin version, time and trace data. hasFlagAt1 and hasFlagAt2 read single
 * characters of such a tag back, with one static Random shared by every call.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Random;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * 按配置的采样率生成采样标记
 */
@SuppressLint ("DefaultLocale")
public class RandomSampleUtil {
  // Seeded from the clock once at class load and shared across calls.
  private static final Random RANDOM = new Random(System.currentTimeMillis());

  // Reads an integer rate from the SDK settings, falling back to defaultValue when unset.
  private static int getSmInteger(String key, int defaultValue) {
    return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
  }

  /**
   * 根据 0-99 的随机数与配置的采样率拼接三个标记位，再接上格式化的信息
   */
  public static String buildSampleTag(String pluginVersion, String posId, String traceId) {
    String info = String.format(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 123),
        posId, pluginVersion, System.currentTimeMillis(), traceId);
    // nextDouble is in [0,1), so the truncated product is 0 to 99. For example, 0.237 gives 23.
    int rate = (int) (RANDOM.nextDouble() * 100.0);
    // All three flags compare the same draw. With a default rate of 1, a flag is set only when the
    // draw is 0 (about 1%). With the default of 100, the third flag is always set. A flag whose
    // rate is lower than another's can only be set when that other one is set too.
    return new StringBuilder()
        .append(rate < getSmInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 252), 1)
            ? u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 97)
            : u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 6))
        .append(rate < getSmInteger(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 161), 1)
            ? u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 184)
            : u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 222))
        .append(rate < getSmInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 55), 100)
            ? u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 70)
            : u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 228))
        .append(info)
        .toString();
  }

  /**
   * 第1个标志位是否为1
   */
  public static boolean hasFlagAt1(String flag) {
    // The index is zero-based, so this tests the second character. The length guard makes short or
    // null tags return false.
    return flag != null && flag.length() > 3 && flag.charAt(1) == '1';
  }

  /**
   * 第2个标志位是否为1
   */
  public static boolean hasFlagAt2(String flag) {
    return flag != null && flag.length() > 3 && flag.charAt(2) == '1';
  }
}
