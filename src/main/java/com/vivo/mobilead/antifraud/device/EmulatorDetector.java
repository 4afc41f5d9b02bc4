/*
 * Builds a short fingerprint string of the runtime environment by running several independent
 * checks and appending each boolean result, as encoded by flagToString, in a fixed order. The
 * checks look for files on disk, search one file's content for markers, match a caller-supplied
 * hardware name against a list, compare Build properties with reference values, and compare a
 * caller-supplied marker in lower case. Most checks catch their own exceptions and report false,
 * so a failing probe does not abort the whole fingerprint.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.antifraud.support.ByteEncoder;

import strdecode.runtime.core.text.codec.AdMediator;
import strdecode.runtime.core.text.codec.StringDecoder3;

public final class EmulatorDetector {
    private static String cachedPrefix = "";

    /**
     * Maps each check result to one of two reference tokens; the fingerprint is just these tokens
     * joined, so each position identifies one check.
     */
    private static String flagToString(boolean z) {
        if (z) {
            return AdMediator.timer(new byte[0], 202);
        }
        return AdMediator.timer(new byte[0], 153);
    }

    private static boolean isLowerCaseMatch(String text) {
        try {
            // A null text throws NullPointerException here, which the catch turns into false.
            return text.toLowerCase().equals(AdMediator.timer(new byte[0], 254));
        } catch (Exception e) {
            return false;
        }
    }

    // Concatenates the encoded results of several environment checks.
    public static String buildFingerprint(String hardwareName, String marker) {
        // The append order fixes which token position belongs to which check, so reordering or
        // inserting a check shifts every later position for whatever reads the result.
        StringBuilder builder = new StringBuilder();
        builder.append(flagToString(existsDevicePath()));
        builder.append(flagToString(fileContainsMarker()));
        builder.append(flagToString(existsSysFile()));
        // This slot always encodes false, which keeps the later checks at their fixed positions.
        builder.append(flagToString(false));
        builder.append(flagToString(matchesHardwareName(hardwareName)));

        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // Any one of the seven Build fields equal to its reference string sets the flag; calling
        // equals on the reference side means a null Build field simply fails to match.
        boolean matched = StringDecoder3.decode(new byte[0], 242).equals(board)
                || StringDecoder3.decode(new byte[0], 92).equals(bootloader)
                || StringDecoder3.decode(new byte[0], 216).equals(brand)
                || AdMediator.timer(new byte[0], 50).equals(device)
                || StringDecoder3.decode(new byte[0], 191).equals(model)
                || AdMediator.timer(new byte[0], 230).equals(product)
                || AdMediator.timer(new byte[0], 58).equals(hardware);
        builder.append(flagToString(matched));
        builder.append(flagToString(isLowerCaseMatch(marker)));
        return builder.toString();
    }

    private static final String[] fallbackNames = null;
    private static final String[] fallbackPaths = null;

    /**
     * Returns true at the first path that exists; any exception, such as a denied file access,
     * yields false.
     */
    private static boolean existsDevicePath() {
        try {
            String[] paths = devicePaths;
            for (int i = 0; i < paths.length; i++) {
                if (new File(paths[i]).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesHardwareName(String name) {
        try {
            String[] names = hardwareNames;
            for (int i = 0; i < names.length; i++) {
                // A null name makes equalsIgnoreCase return false rather than throw, so this check
                // reports false for null input.
                if (names[i].equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean existsSysFile() {
        try {
            String[] paths = sysFilePaths;
            for (int i = 0; i < paths.length; i++) {
                if (new File(paths[i]).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static boolean fileContainsMarker() {
        try {
            File target = new File(AdMediator.timer(new byte[0], 176));
            // The file is read only when it exists and is readable; the buffer size comes from the
            // file length cast to int.
            if (target.exists() && target.canRead()) {
                byte[] buffer = new byte[(int) target.length()];
                FileInputStream input = null;
                try {
                    input = new FileInputStream(target);
                    input.read(buffer);
                    String content = new String(buffer);
                    String[] markers = procMarkers;
                    for (int i = 0; i < markers.length; i++) {
                        // Plain substring search; the first marker found ends the scan with true.
                        boolean contains = content.contains(markers[i]);
                        if (contains) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every path, including the early return from inside the loop, so the
                    // stream is always released.
                    ByteEncoder.closeQuietly(input);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean matchesBuildProps() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // Same seven-field comparison as in buildFingerprint but against separate reference
        // values, and without a try block.
        boolean matched = StringDecoder3.decode(new byte[0], 223).equals(board)
                || AdMediator.timer(new byte[0], 168).equals(bootloader)
                || StringDecoder3.decode(new byte[0], 25).equals(brand)
                || StringDecoder3.decode(new byte[0], 73).equals(device)
                || AdMediator.timer(new byte[0], 126).equals(model)
                || StringDecoder3.decode(new byte[0], 102).equals(product)
                || AdMediator.timer(new byte[0], 110).equals(hardware);
        return matched;
    }

    private static final String[] devicePaths = {
    };
    private static final String[] procMarkers = {
    };
    private static final String[] sysFilePaths = {
    };
    private static final String[] hardwareNames = {
    };
}
