package com.vivo.unionsdk.connect;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.Logger;

// Used when the vivo service app is missing or too old: there is nothing to bind, so it reports
// state 4 (service unavailable) and drops commands.
public class FallbackConnection extends BaseConnection {
    public static final int STATE_NO_SERVICE = 4;

    public FallbackConnection(Context context, String channel, int registerType, ConnectionCallback callback) {
        super(context, channel, registerType, callback);
    }

    @Override
    public void start() {
        if (callback != null) {
            callback.onStateChanged(STATE_NO_SERVICE);
        }
    }

    @Override
    public void sendCommand(BaseCommand command) {
        Logger.w("FallbackConnection", "no service app, dropped " + command);
    }
}
