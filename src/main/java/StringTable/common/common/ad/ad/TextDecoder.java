package StringTable.common.common.ad.ad;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class TextDecoder {

    public static String activityLayouts(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
