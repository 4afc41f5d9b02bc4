package obfuscation.strings.strings.decoder.decoder;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class AdMediator {

    public static String decode(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String timer(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
