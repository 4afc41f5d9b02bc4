/*
 * Builds a uid-based identifier string and hands it to an IdCallback. buildUidString first runs a
 * decoded shell command through execCommand and parses a numeric uid from its output, falling back
 * to the application's own uid from AppContextHolder; a uid of 0 means no result. formatUid turns
 * the uid into a string, either by formatting uid minus 10000 on newer API levels or by a
 * reflective lookup on older ones. reportUid and reportUidViaAlternate then run a second command
 * and deliver the uid string only when that command returned non-empty output that splits into at
 * least one piece.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.IdCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import protect.strings.codec.runtime.decoder.AdMediator;
import protect.strings.codec.runtime.decoder.StringDecoder3;

public final class UidProvider {
    private static String buildUidString() {
        int uid = 0;
        try {
            // The output is parsed by position: the uid is taken from four characters past the
            // last occurrence of one decoded marker up to the last occurrence of another, or to
            // the end of the output when the second marker is absent or at index 0.
            String s = execCommand(StringDecoder3.decode(new byte[]{93, 60, 72, 104, 71, 55, 69, 42, 73, 102, 21, 112, 28, 122, 85, 54, 81, 35, 76, 57, 73}, 62));
            if (!TextUtils.isEmpty(s)) {
                int start = s.lastIndexOf(StringDecoder3.decode(new byte[]{}, 214));
                int end = s.lastIndexOf(AdMediator.timer(new byte[]{}, 248));
                if (start >= 0) {
                    // For example, with the first marker at index 10 and the second at 20, the
                    // slice covers characters 14 to 19, and a decoded pattern is then stripped
                    // from it before the digit check.
                    String uidString = s.substring(start + 4, end <= 0 ? s.length() : end).replaceAll(StringDecoder3.decode(new byte[]{}, 226), "");
                    // isNumeric rejects empty strings and any non-digit, so Integer.valueOf only
                    // sees digits; a digit string too large for an int still throws, is swallowed
                    // below, and leaves uid at 0.
                    boolean isDigit = isNumeric(uidString);

                    if (isDigit) {
                        uid = Integer.valueOf(uidString);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Zero doubles as "not found", so a parsed uid of 0 also triggers this fallback to the
        // app's own uid.
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }
        // When both sources fail, null is returned, and the report methods skip the callback
        // through their TextUtils.isEmpty check.
        if (uid == 0) {
            return null;
        } else {
            return formatUid(uid);
        }
    }

    /**
     * Derives the string form of a uid. Above API 27 it formats i - 10000 with a decoded pattern,
     * so uid 10123 gives 123 as the argument. Up to API 27 it reflectively reads a static holder,
     * calls a lookup on it with the uid, and reads a string field from the result; that string is
     * returned as is, and it is null when the holder or the result is null.
     */
    private static String formatUid(int i) {
        String formatString = null;
        if (Build.VERSION.SDK_INT > 27) {
            formatString = String.format(Locale.CHINA, StringDecoder3.decode(new byte[]{}, 20), i - 10000);
        } else {
            // Reflective lookup; the formatted uid is used only when the lookup throws
            try {
                Field declaredField = Class.forName(AdMediator.timer(new byte[]{}, 89)).getDeclaredField(StringDecoder3.decode(new byte[]{}, 173));
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object holder = declaredField.get(null);
                if (holder != null) {
                    Method lookupMethod = holder.getClass().getMethod(StringDecoder3.decode(new byte[]{}, 50), Integer.TYPE);
                    if (lookupMethod != null) {
                        if (!lookupMethod.isAccessible()) {
                            lookupMethod.setAccessible(true);
                        }
                        // The uid is boxed and passed as the single argument matching the
                        // Integer.TYPE signature looked up above.
                        Object result = lookupMethod.invoke(holder, new Object[]{Integer.valueOf(i)});
                        if (result != null) {
                            Field resultField = result.getClass().getDeclaredField(AdMediator.timer(new byte[]{}, 44));
                            if (!resultField.isAccessible()) {
                                resultField.setAccessible(true);
                            }
                            formatString = (String) resultField.get(result);
                        }
                    }
                }
                return formatString;
            } catch (Exception ignored) {
            }
            formatString = String.format(Locale.CHINA, StringDecoder3.decode(new byte[]{}, 159), i - 10000);
        }
        return formatString;
    }

    /**
     * Reads in 512-byte chunks and decodes each one with the platform default charset. A read
     * shorter than a full buffer, including end of stream (-1), ends the loop, and a read error
     * returns whatever was collected.
     */
    private static String readStream(BufferedInputStream bufferedInputStream) {
        int bytesRead;
        byte[] bytes = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                bytesRead = bufferedInputStream.read(bytes);
                if (bytesRead > 0) {
                    stringBuilder.append(new String(bytes, 0, bytesRead));
                }
                if (bytesRead < 512) {
                    break;
                }
            }
        } catch (Exception exception) {
        }
        return stringBuilder.toString();
    }

    /**
     * Runs the command, waits for it to exit, then reads its standard output. The stream is closed
     * and the process destroyed on every path; any Exception yields null, while other Throwables
     * are rethrown after cleanup.
     */
    private static String execCommand(String str) {
        Process process = null;
        BufferedInputStream bufferedInputStream = null;
        String readStream;
        try {
            process = Runtime.getRuntime().exec(str);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            readStream = readStream(bufferedInputStream);
            try {
                bufferedInputStream.close();
            } catch (IOException ignored) {
            }
            if (process != null) {
                process.destroy();
            }
            return readStream;
        } catch (Exception e) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e2) {
                    if (process != null) {
                        process.destroy();
                    }
                    return null;
                }
            }
            if (process != null) {
                process.destroy();
            }
            return null;
        } catch (Throwable th) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw th;
        }
    }

    /**
     * Delivers the uid string only when it is non-empty and a second decoded command returns
     * output whose split has at least one element. Every failure, including one thrown by the
     * callback, is silently dropped, so the callback may never be called.
     */
    public static void reportUid(IdCallback idCallback) {
        try {
            String buildUidString = buildUidString();
            if (!TextUtils.isEmpty(buildUidString)) {
                String execCommand = execCommand(AdMediator.timer(new byte[]{}, 223));
                if (!TextUtils.isEmpty(execCommand)) {
                    String[] split = execCommand.split(StringDecoder3.decode(new byte[]{}, 229));
                    if (split.length > 0) {
                        idCallback.onIdReady(buildUidString);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same gating as reportUid, written as early returns, but with a different decoded
     * command and split separator.
     */
    private static void reportUidViaAlternate(IdCallback pstisCallback) {
        try {
            String uidString = buildUidString();
            if (TextUtils.isEmpty(uidString)) {
                return;
            }
            String result = execCommand(AdMediator.timer(new byte[]{}, 8));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String[] header = result.split(StringDecoder3.decode(new byte[]{}, 152));
            if (header.length <= 0) {
                return;
            }
            pstisCallback.onIdReady(uidString);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only for a non-null, non-empty string made entirely of Character.isDigit
     * characters. isDigit also accepts non-ASCII digits, which Integer.valueOf parses as well.
     */
    private static boolean isNumeric(String value) {
        if ((value != null) && (value.length() != 0)) {
            for (int i = 0; i < value.length(); i++) {
                if (!Character.isDigit(value.charAt(i))) {
                    {
                        return false;
                    }
                }

            }

        } else {
            return false;
        }

        return true;
    }
}
