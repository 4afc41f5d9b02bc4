package sdk.core.base.common.util;

import android.net.Uri;

/** Makes a value safe to put in a URL. */
public final class ParamEncoder {
    public static String encode(String value) {
        return Uri.encode(value);
    }
}
