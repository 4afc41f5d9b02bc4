/*
 * Checks strings against fixed regular expressions, and each check requires the whole string to
 * match.
 */
package com.vivo.sdkplugin.registry.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import obfuscation.strings.text.codec.decoder.AdMediator;
import obfuscation.strings.text.codec.decoder.StringDecoder3;

public class PatternValidator {
    public static boolean isValidPattern(String str) {
        // Empty input, or input lacking a required substring, is rejected before the regular
        // expression runs.
        if (TextUtils.isEmpty(str) || !str.contains(StringDecoder3.decode(new byte[]{}, 198))) {
            return false;
        }
        if (Pattern.compile(AdMediator.timer(new byte[]{}, 26)).matcher(str).matches()) {
            return true;
        }
        return false;
    }

    public static boolean isMatchingFormat(final String str) {
        return Pattern.compile(StringDecoder3.decode(new byte[]{}, 8)).matcher(str).matches();
    }
}
