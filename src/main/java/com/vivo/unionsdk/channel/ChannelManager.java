/*
 * Keeps the app's single channel value, loads it once and hands it to callers who ask for it.
 * initialize either takes the channel stored in ClientInfo or starts ChannelReader, whose result
 * arrives in onReadResult. onReadResult stores and reports the channel and, if callers are already
 * waiting, asks the server for channel info. requestChannel queues a callback, and
 * ResultDispatcher drains the queue on the main thread. The state field, set by
 * ManagerResultHandler from the server's result code, decides whether later requests skip the
 * server.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.action.UnionSdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import protect.strings.runtime.decoder.impl.StringDecoder2;
import protect.strings.runtime.decoder.impl.StringDecoder3;

public class ChannelManager implements ChannelInfoCallback {

    private Context context;

    private String channel;
    /**
     * Becomes true once the channel is known, either from ClientInfo or from the reader;
     * onReadResult ignores every call after that.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Callbacks waiting for a result; ResultDispatcher calls all of them and then clears the list.
     */
    private List callbacks;
    /**
     * Starts at 0. ManagerResultHandler sets it to 2 for result code 0, 1 for code 1 and 0
     * otherwise, and initialize restores it from the stored channel type.
     */
    private int state = 0;
    /**
     * requestChannel posts this value when state is 1, but the dispatcher sends the manager's
     * channel instead in that state.
     */
    private String pendingChannel = null;
    private Handler mainHandler;

    private ChannelManager() {
        callbacks = new Vector();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ChannelManager getInstance() {
        return InstanceHolder.get();
    }

    // Accessors used by the result handler and the dispatcher.
    public static int getState(ChannelManager manager) {
        return manager.state;
    }

    public static String getChannel(ChannelManager manager) {
        return manager.channel;
    }

    public static List getCallbacks(ChannelManager manager) {
        return manager.callbacks;
    }

    public static int setState(ChannelManager manager, int state) {
        manager.state = state;
        return state;
    }

    public static Context getContext(ChannelManager manager) {
        return manager.context;
    }

    public static void dispatchChannel(ChannelManager manager, String channel) {
        manager.postCallbacks(channel);
    }

    private void reportChannel() {
        // Skipped when the channel is empty or the alternate-channel option is on; otherwise the
        // channel is sent to the server as a command tied to this package name.
        if (!TextUtils.isEmpty(this.channel) && !UnionSdkManager.getInstance().isUseAltChannel()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            Logger.i(StringDecoder2.decode(new byte[0], 157), StringDecoder2.decode(new byte[0], 194) + this.channel);
        }
    }

    private void requestChannelInfo() {
        // With no channel there is nothing to ask the server, so waiting callbacks are answered at
        // once; the dispatcher turns the null into an empty string.
        if (TextUtils.isEmpty(this.channel)) {
            this.postCallbacks(null);
        } else {
            ChannelInfoRequest.request(this.context.getPackageName(), this.channel, new ManagerResultHandler(this));
        }
    }

    private void postCallbacks(String channel) {
        // No callback is waiting, so nothing is posted; a later requestChannel triggers its own
        // dispatch.
        if (callbacks.size() == 0) {
            return;
        }
        // Callbacks always run on the main looper, whatever thread produced the result.
        mainHandler.post(new ResultDispatcher(this, channel));
    }

    @Override
    public void onReadResult(String channel) {
        Logger.i(StringDecoder3.decode(new byte[0], 97), StringDecoder2.decode(new byte[0], 70) + callbacks.size());
        if (loaded.get()) {
            Logger.i(StringDecoder3.decode(new byte[0], 18), StringDecoder2.decode(new byte[0], 102));
            return;
        }
        loaded.set(true);
        this.channel = channel;
        // Saving the channel in ClientInfo lets the next initialize skip the reader.
        ClientInfo.get(this.context).setChannel(channel);
        reportChannel();
        // The server lookup runs only if requestChannel was called before the read finished, since
        // those callers were queued without an answer.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    public String getChannelName() {
        return channel;
    }

    public void initialize(Context context) {
        // The application context is used so that the singleton holds no reference to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.channel = ClientInfo.get(this.context).getChannel();
        if (TextUtils.isEmpty(this.channel)) {
            ChannelReader.readChannelInfo(this.context, this);
        } else {
            Logger.i(StringDecoder2.decode(new byte[0], 2), StringDecoder3.decode(new byte[0], 101));
            loaded.set(true);
            // The saved channel type becomes state, so after a code-1 result requestChannel
            // answers locally without a request.
            this.state = ClientInfo.get(this.context).getChannelType();
        }
    }

    public void requestChannel(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // Before loading finishes, the callback only waits in the list, and onReadResult answers
        // it later.
        if (loaded.get()) {
            if (state == 1) {
                postCallbacks(pendingChannel);
            } else {
                requestChannelInfo();
            }
        } else {
            Logger.i(StringDecoder3.decode(new byte[0], 59), StringDecoder2.decode(new byte[0], 182));
        }
    }

    public static class InstanceHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager get() {
            return INSTANCE;
        }
    }

    public interface ChannelResultListener {
        void onChannelResult(int resultCode, String channel);
    }
}
