/*
 * Connects the Android binding callbacks to the manager's state. When the service binds, the
 * remote interface is stored and this app's callbacks are registered with it. A first connect is
 * then reported, while a reconnect also replays login state and the queued command. On disconnect
 * the interface is cleared and a reconnect is marked pending. The manager's reconnectPending flag
 * links the two callbacks: onServiceDisconnected sets it, and onServiceConnected reads it and
 * clears it.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.runtime.codec.impl.AdMediator;
import guard.strings.runtime.codec.impl.StringDecoder3;

public class AidlServiceConnection implements ServiceConnection {
    public final AidlServiceManager manager;

    public AidlServiceConnection(AidlServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The interface is stored first because the calls below read it back through
        // getAidlService; it stays set even if registration then fails.
        manager.setAidlService(ExecuteServiceAIDL.Stub.asInterface(service));
        try {

            // Versions below 600 use one older call that passes the account, pay and single-pay
            // callbacks plus the screen orientation. Version 600 and later register the client
            // stub and then a fresh Binder token for process death. For example, sdkVersion 599
            // takes the first branch and 600 takes the second.
            if (manager.getSdkVersion() < 600) {
                manager.getAidlService().registerCallBack(manager.context.getPackageName(), manager.getAccountCallBack(), manager.getPayCallBack(), manager.context.getResources().getConfiguration().orientation, manager.getSinglePayCallBack());
            } else {
                manager.getAidlService().registerClient(manager.getClientStub(), manager.context.getPackageName(), manager.channel, manager.registerType, 4741);
                manager.getAidlService().registerProcessDeath(new Binder(), manager.context.getPackageName());
            }
        } catch (RemoteException e) {
            String msg = StringDecoder3.decode(new byte[]{}, 143) + manager.isServiceLaunched() + AdMediator.decode(new byte[]{}, 3) + manager.getRetryCount();
            Logger.error(StringDecoder3.decode(new byte[]{}, 220), msg);
            // A remote failure starts the manager's bind retry loop and returns early, so
            // reconnectPending is left unchanged and no state change is reported.
            AidlServiceManager.retryConnect(manager);
            e.printStackTrace();
            return;
        }

        String msg = StringDecoder3.decode(new byte[]{}, 246) + manager.isReconnectPending();
        Logger.debug(StringDecoder3.decode(new byte[]{}, 84), msg);

        // When no reconnect is pending this is a first connect, reported as state 0; otherwise the
        // plugin is told about the reconnect and earlier state is replayed.
        if (!manager.isReconnectPending()) {
            manager.callback.onStateChanged(0);
        } else {
            // 通知插件
            CommandClient.getInstance().sendCommandToServer(manager.context.getPackageName(), new ClientReconnectRemoteCommand());

            //需要恢复值
            PluginEntry entity = PluginRegistry.getInstance().getPluginByPackage(manager.context.getPackageName());
            // Login state is restored only when the registry holds an entry for this package; with
            // no entry the step is skipped.
            if (null != entity) {
                msg = StringDecoder3.decode(new byte[]{}, 154) + entity.getSourceId();
                Logger.info(AdMediator.decode(new byte[]{}, 9), msg);
                RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
                restoreCommand.setCommandPrams(entity);

                // For an entry with a display name, the parent entry is found by parent key and
                // attached; if no parent is found, the command goes without it.
                if (entity.hasDisplayName()) {
                    PluginEntry parentEntity = PluginRegistry.getInstance().getPluginByKey(entity.getParentKey());
                    if (null != parentEntity) {
                        msg = StringDecoder3.decode(new byte[]{}, 106) + parentEntity.getSourceId();
                        Logger.info(AdMediator.decode(new byte[]{}, 209), msg);
                        restoreCommand.addParentParam(parentEntity);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(manager.context.getPackageName(), restoreCommand);
            }
            //重连成功后，补发命令
            if (manager.getPendingCommand() != null) {
                // The command stored by sendCommand is re-sent and then cleared, so a later
                // reconnect will not replay it.
                CommandClient.getInstance().sendCommandToServer(manager.context.getPackageName(), manager.getPendingCommand());
                manager.clearPendingCommand();
            }
        }
        // The flag is cleared on both branches, so the next connect counts as a first connect
        // unless another disconnect happens first.
        manager.setReconnectPending(false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String msg = StringDecoder3.decode(new byte[]{}, 41) + name;
        Logger.debug(AdMediator.decode(new byte[]{}, 144), msg);

        // With the interface null, isConnected returns false. Setting reconnectPending makes the
        // next onServiceConnected replay state instead of reporting state 0.
        manager.setAidlService(null);
        manager.setReconnectPending(true);

        // 回调通知
        SdkManager.getInstance().recoverPendingPayments();
    }
}
