package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/**
 * Stand-in for vivo's remote channel server, asked when the APK carries no channel.
 * The server is outside and not reached: it answers that no channel is known (null).
 */
public final class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }
}
