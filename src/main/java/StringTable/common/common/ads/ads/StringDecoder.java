package StringTable.common.common.ads.ads;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class StringDecoder {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
