package sdk.account.core.base;

import sdk.common.res.strings.codec.StringDecoder;

/** Checks an ID card number (18 characters: 17 digits, then a check digit or X, GB 11643). */
public final class InputValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** The validator's "ok" value, or the reason the number is wrong. */
    public static String validateCode(String idNumber) {
        if (!idNumber.matches("\\d{17}[0-9Xx]")) {
            return "The ID number must be 17 digits and a check digit";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idNumber.charAt(17)) != CHECK.charAt(sum % 11)) {
            return "The ID number's check digit is wrong";
        }
        return StringDecoder.decode(new byte[]{}, 204);
    }
}
