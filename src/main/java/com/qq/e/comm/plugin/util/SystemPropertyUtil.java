/*
 * Reads one system property and one secure setting, but only after a reflective probe reports
 * support. Both the probe result and the property are cached for the life of the process. The
 * probe calls a no-argument static method on a class loaded by name and compares its result with
 * an expected string.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import protect.strings.runtime.codec.decoder.AdMediator;
import protect.strings.runtime.codec.decoder.StringDecoder3;

public class SystemPropertyUtil {
  private static Boolean cachedSupported;
  private static String cachedProperty;

  /**
   * Once set, even to the empty string, the cached value is returned without reflecting again.
   */
  public static String getSystemProperty() {
    if (cachedProperty == null) {
      if (!isReflectionSupported()) {
        cachedProperty = "";
      } else {
        cachedProperty =
            readReflectiveProperty(StringDecoder3.decode(new byte[] {}, 135),
                AdMediator.timer(new byte[] {}, 30));
      }
    }
    return cachedProperty;
  }

  private static String readReflectiveProperty(
      final String key, final String defaultValue) {
    // The result starts as the default. The default is what comes back when the key is empty or
    // any reflective step throws.
    final String[] result = {defaultValue};
    if (TextUtils.isEmpty(key)) {
      return result[0];
    }
    try {
      // Reads the value through a static getter of a reflectively loaded class.
      final Class clazz =
          Class.forName(AdMediator.timer(new byte[] {}, 197));
      result[0] = (String) clazz
          .getDeclaredMethod(StringDecoder3.decode(new byte[] {}, 114), String.class)
          .invoke(clazz, key);
      Logger.log(AdMediator.timer(new byte[] {}, 132) + result[0], new Object[0]);
    } catch (Throwable throwable) {
      Logger.log(StringDecoder3.decode(new byte[] {}, 179) + throwable.getMessage());
    }
    return result[0];
  }

  public static int getSecureInt() {
    // -1 is returned both when support is absent and, through getInt's default, when the setting
    // does not exist.
    if (isReflectionSupported()) {
      return Settings.Secure.getInt(
          GDTADManager.getInstance().getAppContext().getContentResolver(),
          AdMediator.timer(new byte[] {}, 143), -1);
    }
    return -1;
  }

  public static boolean isReflectionSupported() {
    if (cachedSupported == null) {
      try {
        // Compares the result of a reflectively called static method with an expected value.
        final Class clazz = Class.forName(StringDecoder3.decode(new byte[] {}, 212));
        Method method = clazz.getMethod(StringDecoder3.decode(new byte[] {}, 18));
        method.setAccessible(true);
        cachedSupported = StringDecoder3.decode(new byte[] {}, 163)
            .equals(method.invoke(clazz));
      } catch (final Exception e) {
        // Any exception, such as a missing class or method, caches false, so the probe is not
        // repeated.
        cachedSupported = false;
      }
    }
    return cachedSupported;
  }
}
