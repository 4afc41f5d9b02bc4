/*
 * Reads a text asset in full into a UTF-8 string.
 */
package sdk.core.common.ads.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ConfigReader {
    /** The text of the asset name + "config.json", or "" when there is none. */
    public static String getConfig(String name, Context context) {
        // With name "plugin_" this opens plugin_config.json; a missing or unreadable asset is
        // logged and gives "", which the JSON callers then fail to parse.
        try (InputStream in = context.getAssets().open(name + "config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.log("ConfigReader", name + "config.json: " + e);
            return "";
        }
    }
}
