/*
 * Classifies the running device by comparing Build.MANUFACTURER, Build.BRAND and Build.DISPLAY
 * against strings decoded at runtime, and by checking whether a reflectively read string value is
 * non-empty. Each predicate is stateless and independent of the others. Several read values
 * through getReflectedString, which turns any failure into an empty string, so callers only test
 * for emptiness. Every comparison ignores case.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import stringprotect.core.runtime.text.decoder.StringDecoder2;
import stringprotect.core.runtime.text.decoder.StringDecoder3;

public final class RomUtils {
    /**
     * Reflectively calls a static (String, String) method and returns its result,
     * or an empty string when the call fails or yields null.
     */
    public static String getReflectedString(String firstArgument, String secondArgument) {
        String result;
        // The class and method names are decoded on each call, so every call repeats the
        // reflective lookup. invoke receives the Class object as its receiver, which Java ignores
        // for a static method.
        try {
            Class<?> clazz = Class.forName(StringDecoder2.decode(new byte[]{}, 162));
            String methodName = StringDecoder3.decode(new byte[]{}, 179);
            result = (String) clazz.getMethod(methodName, String.class, String.class).invoke(clazz, firstArgument, secondArgument);
        } catch (Exception e) {
            // Any failure lands here and becomes null after logging. That includes a missing class
            // or method, an exception wrapped from the target, or a non-String result failing the
            // cast.
            LogUtil.print(StringDecoder2.decode(new byte[]{}, 133) + e);
            result = null;
        }
        // A null from the catch block or from the method itself becomes "", so callers can use
        // TextUtils.isEmpty without a separate null check.
        return result == null ? "" : result;
    }

    public static boolean isVendorGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 78)) || Build.BRAND.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 26));
    }

    public static boolean hasReflectedValueC() {
        // True only when the reflected call, given this decoded first argument and an empty second
        // argument, returns a non-empty string.
        return !TextUtils.isEmpty(getReflectedString(StringDecoder2.decode(new byte[]{}, 14), ""));
    }

    public static boolean isVendorGroupD() {
        // A manufacturer match is enough on its own. Otherwise either of two brand strings
        // qualifies, so false is returned only when all three comparisons fail.
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 115))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 93)) && !brand.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 44))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVendorGroupE() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 99))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 111)) && !brand.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 26))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVendorGroupF() {
        // Besides manufacturer and brand, the display id is upper-cased before the substring
        // search, so the case of the display id does not affect that test.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 225)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 249)) || Build.DISPLAY.toUpperCase().contains(StringDecoder3.decode(new byte[]{}, 175));
    }

    public static boolean hasReflectedValueG() {
        return !TextUtils.isEmpty(getReflectedString(StringDecoder3.decode(new byte[]{}, 228), ""));
    }

    public static boolean isVendorGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 93)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 75));
    }

    public static boolean isVendorGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 213)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 190));
    }

    public static boolean isVendorGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 245)) || Build.BRAND.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 131));
    }

    public static boolean isVendorGroupK() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 53))) {
            String brand = Build.BRAND;
            // Unlike the other brand checks, a non-empty reflected value also qualifies. Because
            // && short-circuits, the reflective call runs only after the manufacturer and both
            // brand comparisons have failed.
            if (!brand.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 140)) && !brand.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 139)) && TextUtils.isEmpty(getReflectedString(StringDecoder2.decode(new byte[]{}, 6), ""))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVendorGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 101)) || Build.BRAND.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 133));
    }

    public static boolean isManufacturerPrefixMatch() {
        String manufacturer = Build.MANUFACTURER;
        // TextUtils.isEmpty also covers null, so a missing manufacturer returns false before
        // toLowerCase could be called on it.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        String lowerCase = manufacturer.toLowerCase();
        // The lower-cased manufacturer matches if it contains one decoded string anywhere, or
        // starts with another.
        return lowerCase.contains(StringDecoder3.decode(new byte[]{}, 214)) || lowerCase.startsWith(StringDecoder3.decode(new byte[]{}, 20));
    }

    public static boolean isVendorGroupN() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 199))) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 80)) && !brand.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 94))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isVendorGroupA() {
        // As in the other two-way checks, a match on either the manufacturer or the brand is
        // enough.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 232)) || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 58));
    }
}
