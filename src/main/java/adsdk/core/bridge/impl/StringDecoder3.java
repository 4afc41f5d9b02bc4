package adsdk.core.bridge.impl;

/** The ad service's decode call; like the app's hidden-string decoders it hands the text back undecoded. */
public final class StringDecoder3 {
    public static String decode(String str) {
        return str;
    }
}
