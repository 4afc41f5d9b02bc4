/*
 * Static helpers used across the anti-fraud module: a permission check against the context stored
 * in AppContextHolder, reading a file as UTF-8 text, Base64 encodings (plain, URL-safe, and after
 * gzip), a reflective dump of an object's fields to JSON, and a close that swallows errors.
 */
package com.vivo.mobilead.antifraud.support;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Encoding, file and permission helpers of the anti-fraud module. */
public class ByteEncoder {
    /** Whether the app holds the given permission. */
    public static boolean isAllowed(String permission) {
        // Returns false, rather than throwing, while no context has been stored yet.
        return AppContextHolder.context != null
                && AppContextHolder.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the file into memory in full and decodes it as UTF-8. The stream is closed even when
     * reading fails.
     */
    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(in);
        }
    }

    /** URL-safe Base64 of the text, used for file, preference and key names. */
    public static String encode(String text) {
        // NO_WRAP keeps the result on one line, and URL_SAFE uses - and _ in place of + and /, so
        // the result contains no path separator.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Gzip-compressed Base64 of a payload. */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream must be closed before toByteArray, because closing writes the final gzip
        // block and trailer; without it the data would be cut short.
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return encodeBytes(out.toByteArray());
    }

    public static String encodeBytes(byte[] data) throws IOException {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The non-static fields of an object as JSON. */
    public static JSONObject toJson(Object object) {
        JSONObject json = new JSONObject();
        // Only fields declared by the object's own class are read, not inherited ones. A field
        // that cannot be read or put is skipped without notice.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                json.put(field.getName(), field.get(object));
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /**
     * Accepts null and ignores any error from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
