/*
 * Builds a map of lowercase field names to string values by reflecting over a class whose name is
 * decoded from an encoded byte array, keeping only fields whose lowercase names occur in a decoded
 * name list. When readExtraField is true it also tries to store one extra static value under its
 * own decoded key, and it matches against a different decoded name list. Any exception is
 * swallowed, so callers get the entries gathered before the first failure, possibly an empty map.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.support.ReflectionUtils;
import com.vivo.mobilead.antifraud.support.CodecUtils;

import shield.strings.codec.runtime.decoders.AdMediator;
import shield.strings.codec.runtime.decoders.StringDecoder3;

/**
 * 静态属性的收集
 *
 */
public final class FieldReader {

    /**
     * 收集信息值
     */
    public static HashMap<String, String> collectStaticFields(boolean readExtraField) {

        HashMap<String, String> map = new HashMap<>();
        try {
            byte[] encodedName = new byte[32];
            encodedName[0] = -49;
            encodedName[1] = -86;
            encodedName[2] = -109;
            encodedName[3] = -94;
            encodedName[4] = -101;
            encodedName[5] = -7;
            encodedName[6] = -63;
            encodedName[7] = -91;
            encodedName[8] = -100;
            encodedName[9] = -84;
            encodedName[10] = -107;
            encodedName[11] = -93;
            encodedName[12] = -102;
            encodedName[13] = -8;
            encodedName[14] = -100;
            encodedName[15] = -83;
            encodedName[16] = -108;
            encodedName[17] = -92;
            encodedName[18] = -100;
            encodedName[19] = -1;
            encodedName[20] = -101;
            encodedName[21] = -86;
            encodedName[22] = -56;
            encodedName[23] = -84;
            encodedName[24] = -108;
            encodedName[25] = -11;
            encodedName[26] = -52;
            encodedName[27] = -6;
            encodedName[28] = -61;
            encodedName[29] = -16;
            encodedName[30] = -55;
            encodedName[31] = -85;
            // The class name is recovered in two stages: StringDecoder3 with key 246 on the
            // 32-byte array, then CodecUtils.decodeString on that result.
            String cls = CodecUtils.decodeString(StringDecoder3.decode(encodedName, 246));
            Field[] fields = ReflectionUtils.getDeclaredFields(cls);
            String encodedNames;
            if (readExtraField) {
                try {
                    // This read has its own Throwable catch, so a failure here, even an Error,
                    // only leaves out the extra entry and the field loop still runs.
                    Object staticFieldValue = ReflectionUtils.getStaticFieldValue(cls, CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 10)));
                    if (staticFieldValue != null) {
                        map.put(CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 195)), staticFieldValue.toString());
                    }
                } catch (Throwable ignore) {
                }
                encodedNames = StringDecoder3.decode(new byte[]{}, 27);
            } else {
                encodedNames = AdMediator.timer(new byte[]{}, 71);
            }
            // Matching uses String.contains on this decoded text, so a field counts if its
            // lowercase name appears anywhere in it, not only as a whole entry.
            String fieldNames = CodecUtils.decodeString(encodedNames);
            for (Field field : fields) {
                // setAccessible lets private fields be read; field.get(null) works only for static
                // fields, so a matching instance field or a null value throws and the outer catch
                // stops the loop with the entries already stored.
                field.setAccessible(true);
                // Lowercasing uses the default locale, and the lowercase name is both the match
                // text and the map key.
                String fieldName = field.getName().toLowerCase();
                if (fieldNames.contains(fieldName)) {
                    map.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception ignore) {
        }
        return map;
    }

}
