package app.core.common.util.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the text of each file in an assets folder. */
public class ConfigFileReader {
    public static List<String> readFiles(Context context, String folder) throws IOException {
        List<String> pages = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return pages;
        }
        for (String name : names) {
            String path = folder.isEmpty() ? name : folder + "/" + name;
            try (InputStream in = context.getAssets().open(path)) {
                byte[] bytes = new byte[in.available()];
                int read = in.read(bytes);
                pages.add(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            } catch (IOException folderEntry) {
                // a sub-folder, not a file
            }
        }
        return pages;
    }
}
