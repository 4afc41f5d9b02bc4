package u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92;

import java.nio.charset.StandardCharsets;

/** Hidden-string lookup: hands the given bytes back as text, undecoded. */
public final class u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2 {

    public static String 欚聰纒襵欚矘矘聰矘纒(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
