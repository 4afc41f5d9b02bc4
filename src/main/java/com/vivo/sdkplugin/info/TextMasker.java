/*
 * Masks a string by keeping some leading characters and the last one around decoded marker text,
 * with three layouts chosen by two PatternValidator checks; empty input returns an empty literal.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.sdkplugin.registry.validation.PatternValidator;

import stringguard.runtime.support.text.codec.AdMediator;
import stringguard.runtime.support.text.codec.StringDecoder3;

public class TextMasker {
    public static String maskText(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String maskedText;


        if (PatternValidator.isValidPattern(input)) {
            // Part 0 keeps min(length - 3, 4) leading characters and its last one, so 10
            // characters keep 4, and part 1 follows a second decoded string. If part 0 has 3 or
            // fewer characters, the input is returned unchanged.
            String[] phoneAndEmail = input.split(AdMediator.timer(new byte[]{}, 102));
            int numLength = phoneAndEmail[0].length();
            if (numLength > 3) {
                int hideNum = numLength - 3;
                hideNum = hideNum <= 4 ? hideNum : 4;
                maskedText = phoneAndEmail[0].substring(0, hideNum) + StringDecoder3.decode(new byte[]{}, 142)
                        + phoneAndEmail[0].substring(phoneAndEmail[0].length() - 1) + AdMediator.timer(new byte[]{}, 91)
                        + phoneAndEmail[1];
            } else {
                maskedText = input;
            }
        } else if (PatternValidator.isMatchingFormat(input)) {
            // Keeps indices 0 to 2 and everything from index 7 on, so the input needs at least
            // seven characters.
            maskedText = input.substring(0, 3) + AdMediator.timer(new byte[]{}, 231) + input.substring(7);
        } else {
            int len = input.length();
            if (len > 3) {
                // hideNum is min(len - 3, 4): length 5 keeps 2 leading characters plus the last
                // one, and length 10 keeps 4.
                int hideNum = len - 3;
                hideNum = hideNum <= 4 ? hideNum : 4;
                maskedText = input.substring(0, hideNum) + AdMediator.timer(new byte[]{}, 22) + input.substring(input.length() - 1);
            } else if (len == 3) {
                maskedText = input.substring(0, 1) + AdMediator.timer(new byte[]{}, 55) + input.substring(input.length() - 1);
            } else if (len == 2) {
                maskedText = input.substring(0, 1) + AdMediator.timer(new byte[]{}, 131);
            } else {
                maskedText = input;
            }
        }
        return maskedText;
    }
}
