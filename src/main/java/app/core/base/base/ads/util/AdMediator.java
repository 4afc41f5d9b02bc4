/*
 * Stores small values in PrefStore under keys chosen by an integer code. Byte arrays are kept as
 * hex strings and ints as plain ints. Each load or save method first maps its code to a key
 * through the decoders, and any code without a mapping makes the call do nothing or return a
 * default.
 */
package app.core.base.base.ads.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

import app.base.base.util.util.StringDecoder3;
import app.base.base.util.util.TextDecoder;
import app.cache.worker.store.prefs.PrefStore;

public final class AdMediator {
    /**
     * Only codes 19, 20, 21, 22, 24 and 25 yield a key; for any other code no preference is read
     * and an empty array is returned.
     */
    public static byte[] loadBytes(int mediator) {
        String str;
        if (mediator == 19) {
            str = StringDecoder3.decode(new byte[]{}, 4);
        } else if (mediator == 20) {
            str = StringDecoder3.decode(new byte[]{}, 116);
        } else if (mediator == 21) {
            str = StringDecoder3.decode(new byte[]{}, 187);
        } else if (mediator == 25) {
            str = TextDecoder.decode(new byte[]{}, 254);
        } else if (mediator == 22) {
            str = StringDecoder3.decode(new byte[]{}, 154);
        } else {
            str = mediator != 24 ? null : StringDecoder3.decode(new byte[]{}, 13);
        }
        if (str != null) {
            // A missing preference falls back to the empty string before hex decoding.
            return ConvertUtils.hexString2Bytes(PrefStore.getString(str, ""));
        }
        return "".getBytes();
    }

    public static int loadInt(int n) {
        // Codes other than 12 and 23 give 0 without reading; any exception from decoding or
        // reading is printed and also turns into 0.
        try {
            String string = n == 12 ? TextDecoder.decode(new byte[]{}, 250) : n == 23 ? StringDecoder3.decode(new byte[]{}, 216) : null;
            return string != null ? PrefStore.getInt(string, 0) : 0;
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void saveBytes(int mediator, byte[] b) {
        String str;
        if (mediator == 19) {
            str = StringDecoder3.decode(new byte[]{}, 192);
        } else if (mediator == 20) {
            str = StringDecoder3.decode(new byte[]{}, 25);
        } else if (mediator == 21) {
            str = StringDecoder3.decode(new byte[]{}, 189);
        } else if (mediator == 25) {
            str = TextDecoder.decode(new byte[]{}, 113);
        } else if (mediator == 22) {
            str = StringDecoder3.decode(new byte[]{}, 235);
        } else {
            str = mediator == 24 ? StringDecoder3.decode(new byte[]{}, 72) : null;
        }
        if (str != null) {
            // Each byte becomes two hex characters, so a 3-byte array is stored as a 6-character
            // string; unmapped codes write nothing.
            PrefStore.putString(str, ConvertUtils.bytes2HexString(b));
        }
    }

    public static void saveInt(int n, int n2) {
        String string = n == 12 ? StringDecoder3.decode(new byte[]{}, 234) : (n == 23 ? StringDecoder3.decode(new byte[]{}, 58) : null);
        if (string != null) {
            PrefStore.putInt(string, n2);
        }
    }

    public static void init(Context context) {
    }
}
