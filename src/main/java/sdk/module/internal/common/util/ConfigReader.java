package sdk.module.internal.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads each file of an assets folder as text (the modules' XML configs); none when the folder is unnamed or absent. */
public final class ConfigReader {
    public static List<String> read(Context context, String folder) throws IOException {
        List<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(folder)) return out;
        String[] names = context.getAssets().list(folder);
        if (names == null) return out;
        for (String name : names) {
            try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                byte[] data = new byte[in.available()];
                int n = in.read(data);
                out.add(new String(data, 0, Math.max(n, 0), "UTF-8"));
            }
        }
        return out;
    }
}
