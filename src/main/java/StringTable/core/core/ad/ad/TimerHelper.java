package StringTable.core.core.ad.ad;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class TimerHelper {

    public static String timer(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
