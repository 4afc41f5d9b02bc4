/*
 * Gzips and un-gzips byte arrays in memory. Null input gives null, and an IOException is logged
 * and gives null.
 */
package com.qq.e.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip compression of payloads; null when the bytes can't be handled. */
public class ByteTransform {

    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream, which writes its trailer, before the bytes
        // are read; reading them inside the try would return a truncated stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            Logger.log(e.getMessage(), e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] gzipped) {
        if (gzipped == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input without a gzip header fails in this constructor and returns null.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the data. If a later read fails, the partial output is
            // thrown away.
            while ((len = gzip.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            Logger.log(e.getMessage(), e);
            return null;
        }
        return out.toByteArray();
    }
}
