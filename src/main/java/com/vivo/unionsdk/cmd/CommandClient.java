/*
 * Singleton end of the command link to the service app. An outgoing command goes over the bound
 * AIDL service when there is one, otherwise through the current Channel, otherwise into a queue
 * until a channel is set. An incoming command is looked up by key, parsed and run on the main
 * thread. It can run only after init.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.Channel;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

// The game's end of the command link: sends commands over the current channel and runs the
// commands that the vivo service app sends back (by key).
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static CommandClient instance = new CommandClient();
    /**
     * Each received command gets a fresh instance from its factory, so no handler state carries
     * over between commands.
     */
    private final HashMap<Integer, Supplier<Callback>> callbacks = new HashMap<>();
    private Context context;
    private Channel channel;
    private Handler handler;
    // commands sent before any channel was set; handed on once one is (the service app's: once bound)
    private final ArrayList<Object[]> early = new ArrayList<>();

    private CommandClient() {
        callbacks.put(LoginResultCallback.KEY, LoginResultCallback::new);
        callbacks.put(LogoutCallback.KEY, LogoutCallback::new);
        callbacks.put(PayResultNotifyCallback.KEY, PayResultNotifyCallback::new);
        callbacks.put(PayStateCallback.KEY, PayStateCallback::new);
        callbacks.put(SignPayNotifyCallback.KEY, SignPayNotifyCallback::new);
        callbacks.put(ExitResultCallback.KEY, ExitResultCallback::new);
        callbacks.put(RealNameResultCallback.KEY, RealNameResultCallback::new);
        callbacks.put(CommandResultCallback.KEY, CommandResultCallback::new);
        callbacks.put(MissOrderResultCallback.KEY, MissOrderResultCallback::new);
        callbacks.put(StatusNotifyCallback.KEY, StatusNotifyCallback::new);
        callbacks.put(50202, ResultCallback::new);
        callbacks.put(50203, PayInfoCallback::new);
    }

    public static CommandClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the first call counts and later contexts are ignored. The handler uses the main
        // looper, so command handlers run on the UI thread.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    public void onInvokerChanged(Channel channel) {
        this.channel = channel;
        // An AIDL channel is not flushed here because it may not be bound yet; its queue goes out
        // on the next send that finds it bound.
        if (channel != null && !(channel instanceof AidlServiceManager)) {
            sendEarlyCommands();
        }
    }

    // the service app gets them once it is bound, before the command that finds it bound
    private void sendEarlyCommands() {
        // The queue is copied and cleared before resending because each resend runs
        // sendCommandToServer, which may flush again or add to the queue; the copy keeps that from
        // touching the list being walked.
        ArrayList<Object[]> queued = new ArrayList<>(early);
        early.clear();
        for (Object[] entry : queued) {
            sendCommandToServer((String) entry[0], (BaseCommand) entry[1]);
        }
    }

    private ExecuteServiceAIDL getService() {
        return channel instanceof AidlServiceManager ? ((AidlServiceManager) channel).getAidlService() : null;
    }

    public void sendCommandToServer(String pkg, BaseCommand command) {
        if (command == null) {
            Logger.w(TAG, "no command to send for " + pkg);
            return;
        }
        ExecuteServiceAIDL service = getService();
        if (service != null) {
            // Flushed first so queued commands reach the service app ahead of this one.
            sendEarlyCommands();
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4741);
                return;
            } catch (RemoteException e) {
                Logger.e(TAG, "send failed, reconnecting: " + command, e);
            }
        }
        // Also reached after a RemoteException above, so a failed direct send falls back to the
        // channel.
        if (channel != null) {
            // not bound (yet or any more): the channel reconnects and sends it then
            channel.sendCommand(command);
        } else {
            Logger.w(TAG, "no channel yet for " + command);
            early.add(new Object[]{pkg, command});
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        // Returns false both when no service is bound and when the call fails, so false does not
        // prove the ability is missing.
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    // A command from the vivo service app: run its handler on the main thread.
    public void onCommandReceived(int key, String jsonArgs) {
        Supplier<Callback> factory = callbacks.get(key);
        // A null handler means init has not run; such commands are dropped, not queued.
        if (factory == null || handler == null) {
            Logger.w(TAG, "unhandled command " + key);
            return;
        }
        Callback callback = factory.get();
        // Parsing happens on the calling thread; only doExec is posted, with sync set to true.
        callback.parseJsonArg(jsonArgs);
        handler.post(() -> callback.doExec(context, true));
    }
}
