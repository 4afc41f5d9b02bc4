package sdk.core.common.util.text;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class StringTable {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
