package app.strings.data.keys.codec;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class TextKeys {

    public static String activityLayouts(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
