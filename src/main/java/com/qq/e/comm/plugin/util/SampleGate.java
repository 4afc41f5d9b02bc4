/*
 * Decides whether this install falls in a server-controlled sample. updateSample hashes a flag
 * string into a bucket from 0 to 99. If the bucket is below a threshold read once from settings,
 * it stores a tag of the SDK and plugin versions in SharedPreferences; otherwise it removes a
 * preferences entry.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import strguard.runtime.text.codec.decode.AdMediator;
import strguard.runtime.text.codec.decode.StringDecoder3;

public class SampleGate {
    private static volatile SampleGate instance;
    private static final String sdkVersionTag = SDKStatus.getSDKVersion() + StringDecoder3.decode(new byte[]{}, 26) + GDTADManager.getInstance().getPM().getPluginVersion();
    /**
     * Read once at class load. The default of 0 means nothing is ever sampled, since no bucket is
     * below 0.
     */
    private static int sampleThreshold = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 39), 0);

    private SampleGate() {
    }

    private void clearStored() {
        SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringDecoder3.decode(new byte[]{}, 64), 0).edit();
        edit.remove(StringDecoder3.decode(new byte[]{}, 154));
        edit.apply();
    }

    public static SampleGate getInstance() {
        if (instance == null) {
            synchronized (SampleGate.class) {
                if (instance == null) {
                    instance = new SampleGate();
                }
            }
        }
        return instance;
    }

    private void storeVersion() {
        SharedPreferences.Editor edit = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringDecoder3.decode(new byte[]{}, 62), 0).edit();
        edit.putString(AdMediator.timer(new byte[]{}, 181), sdkVersionTag);
        edit.apply();
    }

    public void updateSample(String serverFlag) {
        try {
            // Bucket example: a hashCode of -1234 gives -34 from %, and abs gives 34, so a
            // threshold of 50 stores the tag. A null or empty flag always clears.
            if (TextUtils.isEmpty(serverFlag) || ((long) Math.abs(serverFlag.hashCode() % 100)) >= ((long) sampleThreshold)) {
                clearStored();
            } else {
                storeVersion();
            }
        } catch (Exception e) {
            Logger.log(StringDecoder3.decode(new byte[]{}, 7) + e.getMessage(), new Object[0]);
        }
    }
}
