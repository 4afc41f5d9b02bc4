/*
 * Provides the default charset and two file helpers. DEFAULT_CHARSET is resolved once in the
 * static initializer, and LineReader only accepts a charset equal to it. deleteContents empties a
 * directory depth-first, so each subdirectory is emptied before its own delete is attempted.
 * closeQuietly closes a resource and swallows checked exceptions while rethrowing runtime ones.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import strings.encoded.encoded.decoder.decoder.AdMediator;
import strings.encoded.encoded.decoder.decoder.StringDecoder3;

public final class IoUtils {
    public static final Charset DEFAULT_CHARSET;

    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, and that case is
        // reported as an IOException rather than treated as an empty directory.
        if (files == null) {
            throw new IOException(AdMediator.timer(new byte[]{}, 130) + dir);
        } else {
            File[] files2 = files;
            int length = files.length;

            for (int i = 0; i < length; ++i) {
                File file = files2[i];
                if (file.isDirectory()) {
                    deleteContents(file);
                }

                // Stops at the first failed delete, so entries after it are left untouched.
                if (!file.delete()) {
                    throw new IOException(AdMediator.timer(new byte[]{}, 125) + file);
                }
            }

        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
            }
        }

    }

    static {
        DEFAULT_CHARSET = Charset.forName(StringDecoder3.decode(new byte[]{}, 86));
        Charset.forName(AdMediator.timer(new byte[]{}, 68));
    }
}
