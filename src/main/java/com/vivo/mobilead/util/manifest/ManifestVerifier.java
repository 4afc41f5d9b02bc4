/*
 * Singleton that runs the manifest checks in a fixed order: permissions, the required activity,
 * then an integer application meta-data value. Each check reports failure by throwing
 * IllegalStateException, so checkAll stops at the first failing check. Callers must be ready for
 * that exception.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import stringdecode.runtime.core.text.codec.AdMediator;
import stringdecode.runtime.core.text.codec.StringDecoder3;

public class ManifestVerifier {

    private static volatile ManifestVerifier instance;


    private ManifestVerifier() {
    }

    /**
     * Double-checked locking on the volatile instance.
     */
    public static ManifestVerifier getInstance() {
        if (instance == null) {
            synchronized (ManifestVerifier.class) {
                if (instance == null) {
                    instance = new ManifestVerifier();
                }
            }
        }
        return instance;
    }

    // Fails only when the meta-data value was read and differs from the expected one
    private void checkMetaData(Context context) {
        // -1 is only a placeholder; it is overwritten whenever the read succeeds.
        int id = -1;
        boolean checkMetaDataOk = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // getInt returns the default 0 when the key is absent, which then fails the check; a
            // null metaData bundle throws here and is treated as a skipped check.
            id = bundle.getInt(StringDecoder3.decode(new byte[] {}, 167), 0);
            LogUtil.log(AdMediator.timer(new byte[] {}, 88), StringDecoder3.decode(new byte[] {}, 26) + id);
        } catch (Exception e) {
            checkMetaDataOk = false;
            LogUtil.log(AdMediator.timer(new byte[] {}, 100), StringDecoder3.decode(new byte[] {}, 237));
        }
        // Example: a read value of 0 passes neither test and reaches the throw, while 5987
        // returns.
        if (!checkMetaDataOk || id == 5987) {
            return;
        }
        LogUtil.log(StringDecoder3.decode(new byte[] {}, 5), StringDecoder3.decode(new byte[] {}, 175));
        throw new IllegalStateException(StringDecoder3.decode(new byte[] {}, 186));
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkManifest(context);
    }


    public void checkAll(Context context) {
        checkPermissions(context);
        hasManifestActivity(context);
        checkMetaData(context);
    }

    public boolean hasManifestActivity(Context context) {
        // Never returns false, because checkActivity throws instead.
        return ManifestChecker.checkActivity(context, StringDecoder3.decode(new byte[] {}, 158));
    }
}
