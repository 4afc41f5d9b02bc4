package com.payment;

import android.util.Log;
import android.util.SparseArray;

/** The pay channels in use with their app ids, and the log of delivered orders. */
public final class PaymentLib {
    private static final String TAG = "PaymentLib";
    private static final SparseArray<String> channels = new SparseArray<>();

    public static synchronized void registerChannel(int channelId, String appId) {
        channels.put(channelId, appId);
        Log.i(TAG, "channel " + channelId + " app id " + appId);
    }

    public static void reportOrder(String order) {
        Log.i(TAG, "order delivered " + order);
    }
}
