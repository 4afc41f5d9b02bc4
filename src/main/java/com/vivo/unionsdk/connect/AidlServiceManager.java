/*
 * Manages the binding to the remote execute service and the local stubs passed to it. start
 * launches a bridge activity unless skipped, then posts a ReconnectTask to the main thread after
 * 100 ms. sendCommand stores one command and binds again, with up to three attempts, and reports
 * state 3 if all of them fail. AidlServiceConnection gets the bind results and uses the
 * package-private accessors to read and update the service reference, pending flag and pending
 * command.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.runtime.codec.impl.AdMediator;
import guard.strings.runtime.codec.impl.StringDecoder3;

public class AidlServiceManager extends BaseConnection {

    /**
     * Null until onServiceConnected sets it; onServiceDisconnected and disconnect set it back to
     * null.
     */
    private ExecuteServiceAIDL aidlService;

    private ServiceConnection serviceConnection;

    private IClient clientStub;

    private IAccountCallBack accountCallBack;

    private IPayAndRechargeCallBack payCallBack;

    private ISinglePayCallBack singlePayCallBack;

    private Handler mainHandler;

    /**
     * Counts bind attempts made by bindWithRetry; reset to 0 after a successful bind or after
     * giving up.
     */
    private int retryCount;
    /**
     * Set to true after the bridge activity starts, so bindWithRetry does not launch it again; set
     * back to false after each bind outcome.
     */
    private boolean serviceLaunched = false;
    private int sdkVersion = 0;
    private boolean reconnectPending = false;
    /**
     * Holds only the latest command; a second sendCommand before the reconnect replaces the first.
     */
    private BaseCommand pendingCommand = null;

    public AidlServiceManager(Context context, String package_name, int mAppId, int sdkVersion, ConnectionCallback connectionCallback) {

        super(context, package_name, mAppId, connectionCallback);

        // The stubs are created once, so each reconnect registers the same instances.
        serviceConnection = new AidlServiceConnection(this);

        clientStub = new ClientStub(this);

        accountCallBack = new AccountCallBackStub(this);

        payCallBack = new PayAndRechargeCallBackStub(this);

        singlePayCallBack = new SinglePayCallBackStub(this);

        this.sdkVersion = sdkVersion;

        // Bound to the main looper so the delayed ReconnectTask runs on the main thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void start() {
        Logger.debug(Logger.Level.START);

        if (!CommonUtils.isSkipLaunch()) {
            launchBridgeActivity();
        }

        // 等待activity 弹起，再bindService
        mainHandler.postDelayed(new ReconnectTask(this), 100);
    }

    /**
     * These comparisons are strict: sdkVersion 600 is not below 600, but 599 is.
     */
    public boolean isVersionBelow600() {
        return this.sdkVersion < 600;
    }

    public boolean isVersionBelow620() {
        return this.sdkVersion < 620;
    }

    public boolean isVersionBelow5300() {
        return this.sdkVersion < 5300;
    }

    public int getSdkVersion(){
        return sdkVersion;
    }

    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    void setAidlService(ExecuteServiceAIDL aidlService) {
        this.aidlService = aidlService;
    }

    IClient getClientStub() {
        return clientStub;
    }

    IAccountCallBack getAccountCallBack() {
        return accountCallBack;
    }

    IPayAndRechargeCallBack getPayCallBack() {
        return payCallBack;
    }

    ISinglePayCallBack getSinglePayCallBack() {
        return singlePayCallBack;
    }

    boolean isServiceLaunched() {
        return serviceLaunched;
    }

    int getRetryCount() {
        return retryCount;
    }

    boolean isReconnectPending() {
        return reconnectPending;
    }

    void setReconnectPending(boolean reconnectPending) {
        this.reconnectPending = reconnectPending;
    }

    BaseCommand getPendingCommand() {
        return pendingCommand;
    }

    void clearPendingCommand() {
        pendingCommand = null;
    }

    public void registerClient(int mRegisterType) {

        try {
            // The type is stored before the remote call so a later onServiceConnected registers
            // with the same value. Any exception is logged and swallowed, including a null
            // aidlService before the first connect.
            registerType = mRegisterType;
            aidlService.registerClient(clientStub, context.getPackageName(), channel, registerType, 4741);
        } catch (Exception e) {
            String msg = StringDecoder3.decode(new byte[]{}, 35) + e;
            Logger.error(StringDecoder3.decode(new byte[]{}, 109), msg);
        }
    }

    public void sendCommand(BaseCommand command) {

        String msg = AdMediator.decode(new byte[]{}, 131) + command;
        Logger.debug(AdMediator.decode(new byte[]{}, 109), msg);

        // Binding happens whether or not a service is connected. AidlServiceConnection sends this
        // command only when reconnectPending is true.
        pendingCommand = command;
        bindWithRetry();
    }

    boolean bindService() {
        Intent intent = new Intent(StringDecoder3.decode(new byte[]{}, 89));
        intent.setPackage(AdMediator.decode(new byte[]{}, 134));
        intent.setComponent(new ComponentName(AdMediator.decode(new byte[]{}, 92), StringDecoder3.decode(new byte[]{}, 135)));
        // BIND_AUTO_CREATE starts the service if needed; a false result means the bind request was
        // not accepted.
        return context.bindService(intent, serviceConnection, (Context.BIND_AUTO_CREATE));
    }

    /**
     * Each failed bind calls this method again. Starting from retryCount 0, the attempts reach 1,
     * 2 and 3. At 3 the count and launch flag are reset and state 3 is reported, so there are at
     * most three binds per call.
     */
    private void bindWithRetry() {
        if (!serviceLaunched) {
            launchBridgeActivity();
        }
        retryCount++;
        boolean bind_result = bindService();
        if (bind_result) {
            serviceLaunched = false;
            retryCount = 0;
        } else {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                serviceLaunched = false;
                retryCount = 0;
                // The callback is null-checked here, although onServiceConnected calls it without
                // a check.
                if (null != callback) {
                    callback.onStateChanged(3);
                }
            }
        }
    }

    private void launchBridgeActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(AdMediator.decode(new byte[]{}, 84), AdMediator.decode(new byte[]{}, 34)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The flag is set only when startActivity does not throw; a failure is only logged.
            serviceLaunched = true;
        } catch (Exception e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 67), StringDecoder3.decode(new byte[]{}, 219));
        }
    }

    public boolean isConnected() {
        return aidlService != null;
    }

    @Override
    public void disconnect() {
        // Unbind runs only while an interface is held, so a bind that never reached
        // onServiceConnected is not unbound here.
        if (aidlService != null) {
            context.unbindService(serviceConnection);
            aidlService = null;
        }
    }

    /**
     * Static access point that lets AidlServiceConnection and ReconnectTask start the private
     * retry loop.
     */
    static void retryConnect(AidlServiceManager manager) {
        manager.bindWithRetry();
    }

}
