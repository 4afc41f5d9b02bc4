package com.vivo.unionsdk;

// Which activities count as the game's own screens (the SDK's and vivo's own pages do not).
public class ActivityFilter {
    public static boolean accepts(String canonicalClassName) {
        return canonicalClassName != null && !canonicalClassName.startsWith("com.vivo.");
    }
}
