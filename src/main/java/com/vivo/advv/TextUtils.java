package com.vivo.advv;

/** Text checks of the SDK's virtual views. */
public class TextUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
