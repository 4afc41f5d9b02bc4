package ad.manager.manager.splash.splash;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class StringTable {

    public static String lookup(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
