/*
 * Launches a ManifestVerifyTask for the given context after logging, but only when the SdkManager
 * singleton reports self-check mode. Otherwise start returns without doing anything.
 */
package com.vivo.unionsdk.pkginfo;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.utils.Logger;

import stringcodec.runtime.internal.decoder.impl.AdMediator;
import stringcodec.runtime.internal.decoder.impl.StringDecoder3;

public class StartupScanner {
    public static void start(Context context) {
        if (SdkManager.getInstance().isSelfCheck()) {
            Logger.i(StringDecoder3.decode(new byte[0], 34), AdMediator.timer(new byte[0], 50));
            new ManifestVerifyTask(context).execute(new Void[]{null});
        }
    }
}
