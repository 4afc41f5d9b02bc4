/*
 * Base for connections to the service app. It holds the channel name, register type and state
 * callback. connect() only calls the subclass's start(), disconnect() does nothing unless
 * overridden, and sending commands is left to subclasses through Channel.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;

// A connection to the vivo service app; tells its callback the resulting state (0 = connected).
public abstract class BaseConnection implements Channel {
    protected final Context context;
    protected final String channel;
    protected int registerType;
    protected final ConnectionCallback callback;

    public BaseConnection(Context context, String channel, int registerType, ConnectionCallback callback) {
        // Keeping the application context avoids holding on to an Activity passed in by the
        // caller.
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.registerType = registerType;
        this.callback = callback;
    }

    public abstract void start();

    public void connect() {
        start();
    }

    public void disconnect() {
    }

    public interface ConnectionCallback {
        void onStateChanged(int state);
    }
}
