package stringcodec.runtime.internal.decoder.impl;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class AdMediator {

    public static String timer(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
