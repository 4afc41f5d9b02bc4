package StringTable.common.common.ads.ads;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class TextDecoder {

    public static String decodeText(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
