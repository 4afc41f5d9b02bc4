package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stand-in for vivo's native "Wave" signing library (the request hash that vivo's servers check).
 * The real algorithm is in a native library that is not here; this one hashes the text with CRC32.
 */
public final class Wave {
    /** The native library needs loading; this hash needs nothing. */
    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
