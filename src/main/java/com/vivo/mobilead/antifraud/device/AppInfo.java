/*
 * Collects facts about the host app for anti-fraud reports: target SDK, debuggable flag, package
 * and version name, signing certificate details and the installed package's source path. Every
 * method reads the shared static AppContextHolder.context, so it must be set before these calls;
 * most methods return "", 0 or null when it is absent. getSourceInfo is the main aggregator: it
 * records the install path, compares it with an expected prefix, hashes the first certificate
 * parsed straight from the package file with CertificateParser, then adds PackageManager signer
 * hash codes through putSignatures.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vivo.mobilead.antifraud.support.CodecUtils;
import com.vivo.mobilead.antifraud.support.ReflectionUtils;
import com.vivo.mobilead.antifraud.zip.CertificateParser;
import guard.runtime.strings.codec.impl.AdMediator;
import guard.runtime.strings.codec.impl.StringDecoder3;

public final class AppInfo {
    private static final String SIGNATURES_KEY = CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 140));
    private static final String SIGNATURE_KEY = CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 55));
    private static final String PATH_KEY = CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 254));
    private static final String ERROR_KEY = CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 99));

    /**
     * Returns 0 instead of failing when no context has been stored yet.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        return context == null ? 0 : context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so this returns 1 for a debuggable build
     * and 0 otherwise.
     */
    public static int getDebuggableFlag() {
        int debuggableFlag = 0;
        if ((AppContextHolder.context.getApplicationInfo().flags & 2) > 0) {
            debuggableFlag = 1;
        }
        return debuggableFlag;
    }

    public static final class Snapshot {
        private List<String> names;
        private String label;
        private int sdkVersion = 0;
        private Map<String, Object> extras;
        private int flags = 0;
    }

    /**
     * The name comes from a no-argument method called by reflection on the context; a null context
     * or any reflection failure gives "".
     */
    public static String getPackageName() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            return (String) ReflectionUtils.invokeNoArgMethod(context,
                    CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 6)));
        } catch (Exception e2) {
            return "";
        }
    }


    /**
     * When getPackageName returns "", the lookup throws NameNotFoundException and the result is
     * "", as it is when versionName is null.
     */
    public static String getVersionName() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String versionName = "";

        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);

            String _versionName = packageInfo.versionName;
            versionName = _versionName == null ? "" : _versionName;

        } catch (Exception e) {
            versionName = "";
        }

        return versionName;
    }

    /**
     * Accepts any object with a no-argument method returning encoded certificate bytes, rebuilds
     * it through CertificateFactory and returns the subject DN text; a null argument or any
     * exception gives "".
     */
    public static String getCertificateSubject(Object cert) {

        if (cert == null) {
            return "";
        }

        String rt = "";

        try {
            byte[] encoded = (byte[])ReflectionUtils.invokeNoArgMethod(cert,
                    CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 178)));

            CertificateFactory cf = CertificateFactory.getInstance(AdMediator.timer(new byte[]{}, 90));
            java.security.cert.Certificate cer = cf.generateCertificate(new ByteArrayInputStream(encoded));
            rt = ((X509Certificate) cer).getSubjectDN().toString();
        } catch (Exception e) {

        }
        return rt;
    }

    /**
     * Builds a lowercase hex string from a digest that is computed entirely through reflection;
     * any Throwable along the way yields "".
     */
    private static String getSignatureHex(Object cert) {
        if (cert == null) {
            return "";
        }
        String rt = "";
        try {
            StringBuilder sBuilder = new StringBuilder();
            Object sigEncoded = ReflectionUtils.invokeNoArgMethod(cert,
                    CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 199)));

            // md is created by a static method called with one String argument, then a no-argument
            // method is called on it before the encoded bytes are fed in and the digest bytes are
            // read back.
            Object md = ReflectionUtils.invokeMethod(CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 88)),
                    CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 192)),
                    new Class<?>[]{String.class},
                    new String[]{
                            CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 114))
                    });

            ReflectionUtils.invokeNoArgMethod(md,
                    CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 158)));

            ReflectionUtils.invokeMethod(md,
                    CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 188)),
                    new Class<?>[]{byte[].class},
                    new Object[]{
                            sigEncoded
                    });

            byte[] digested = (byte[]) ReflectionUtils.invokeNoArgMethod(md,
                    CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 218)));

            // Hex-encode the digest, padding single-digit bytes
            for (byte b : digested) {
                // Masking with 0xff turns a negative byte into 0 to 255, so toHexString gives at
                // most two digits; for example -1 gives "ff" and 10 gives "a".
                int byteIndex = b & 0xff;
                // Single-digit values get a prefix so every byte takes two characters and the
                // string length stays twice the digest length.
                if (Integer.toHexString(byteIndex).length() == 1) {
                    sBuilder.append(StringDecoder3.decode(new byte[]{}, 14))
                            .append(Integer.toHexString(byteIndex));
                } else {
                    sBuilder.append(Integer.toHexString(byteIndex));
                }

            }
            rt = sBuilder.toString();
        } catch (Throwable e) {
        }
        return rt;
    }

    /**
     * Returns null, never an empty array, when there is no context, no package info, no
     * signatures, or any Throwable is thrown.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        try {

            // The package info is fetched by reflection with the GET_SIGNATURES flag, and the
            // signature array is then read from one of its fields.
            Object packageInfo = ReflectionUtils.invokeMethod(context.getPackageManager(),
                    CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 181)),
                    new Class<?>[]{String.class, int.class},
                    new Object[]{
                            packageName,
                            PackageManager.GET_SIGNATURES
                    });

            if (packageInfo != null) {
                Object[] signatures = (Object[]) ReflectionUtils.getObjectField(packageInfo,
                        CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 49)));

                if (signatures == null || signatures.length <= 0) {
                    return null;
                }

                return signatures;
            } else {
                return null;
            }

        } catch (Throwable e1) {
            return null;
        }

    }

    /**
     * Despite its name this returns the first signature object itself, or null when none is
     * available.
     */
    public static Object getSignatureHash() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        Object[] signs = getPackageSignatures(packageName);
        if (signs != null && signs.length > 0) {
            return signs[0];
        }
        return null;
    }

    private static String decodeText(String s) {
        return CodecUtils.decodeString(s);
    }


    /**
     * Only on API 28 and later, where signingInfo exists, this stores a list of hash codes of the
     * current APK content signers; on older versions nothing is added. Only NameNotFoundException
     * is caught here.
     */
    private static void putSignatures(Map<String, Object> info) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
                List<Integer> hashCodes = new ArrayList<Integer>();
                for (int i = 0; i < signatures.length; ++i) {
                    hashCodes.add(signatures[i].hashCode());
                }
                info.put(SIGNATURES_KEY, hashCodes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as the path branch of getSourceInfo, but for a caller-supplied path. Later puts
     * replace earlier ones under ERROR_KEY, so an exception message overwrites the prefix-mismatch
     * note.
     */
    private static void putSourcePath(Map<String, Object> info, String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            info.put(ERROR_KEY, CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 14)));
        } else {
            info.put(PATH_KEY, sourcePath);
            // The path is expected to begin with a fixed prefix followed by the package name; when
            // it does not, a message naming the package is recorded under ERROR_KEY.
            if (!sourcePath.startsWith(CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 226)) + getPackageName())) {
                String tmpInfo = CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 100))
                        + getPackageName() + StringDecoder3.decode(new byte[]{}, 184);
                info.put(ERROR_KEY, tmpInfo);
            }
            RandomAccessFile apk = null;// 安装包文件
            try {
                // The file is opened with a mode string and always closed in the finally block,
                // even when parsing fails.
                apk = new RandomAccessFile(sourcePath, StringDecoder3.decode(new byte[]{}, 144));
                // 获得签名
                java.security.cert.X509Certificate certificate = CertificateParser.getCertificates(apk,
                        CertificateParser.getSigningInfo(apk)).certificates[0][0];
                Signature signature = new Signature(certificate.getEncoded());
                // The first certificate of the first signer is wrapped in a Signature, so the
                // stored hash code is the same kind of value that putSignatures collects from
                // PackageManager.
                info.put(SIGNATURE_KEY, signature.hashCode());
            } catch (Throwable throwable) {
                info.put(ERROR_KEY, throwable.getMessage());
            } finally {
                if (apk != null) {
                    try {
                        apk.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Returns a map that is never null. Without a context it holds only an error entry and
     * putSignatures is skipped; with an empty sourceDir it holds an error entry but still gets
     * signer hash codes.
     */
    public static Map<String, Object> getSourceInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        Context context = AppContextHolder.context;
        if (context == null) {
            info.put(ERROR_KEY, CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 26)));
            return info;
        } else {
            String path = context.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(path)) {
                info.put(ERROR_KEY, CodecUtils.decodeString(AdMediator.timer(new byte[]{}, 51)));
            } else {
                info.put(PATH_KEY, path);
                // Path prefix check as in putSourcePath; the mismatch note is kept only when the
                // certificate step below does not fail, because a caught Throwable overwrites
                // ERROR_KEY.
                if (!path.startsWith(CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 232)) + getPackageName())) {
                    String tmpInfo = CodecUtils.decodeString(StringDecoder3.decode(new byte[]{}, 175))
                            + getPackageName() + StringDecoder3.decode(new byte[]{}, 174);
                    info.put(ERROR_KEY, tmpInfo);
                }
                RandomAccessFile apk = null;// 安装包文件
                try {
                    apk = new RandomAccessFile(path, AdMediator.timer(new byte[]{}, 19));
                    // 获得签名
                    java.security.cert.X509Certificate certificate = CertificateParser.getCertificates(apk,
                            CertificateParser.getSigningInfo(apk)).certificates[0][0];
                    Signature signature = new Signature(certificate.getEncoded());
                    info.put(SIGNATURE_KEY, signature.hashCode());
                } catch (Throwable throwable) {
                    info.put(ERROR_KEY, throwable.getMessage());
                } finally {
                    if (apk != null) {
                        try {
                            apk.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Runs after the file-based hash, so both SIGNATURE_KEY and SIGNATURES_KEY can be present
        // for comparison on API 28 and later.
        putSignatures(info);
        return info;
    }
}
