/*
 * Runs one authentication attempt at a time through a shared instance. authenticate stores the
 * callback, activity and app key, reads the channel version and the plugin entry for the package,
 * and fills params. It then reports and either binds an AIDL service when isReady is true or
 * starts a PluginContext directly. Once bound, onStateChanged starts the PluginContext with the
 * stored fields. onAuthOk and onAuthFailed notify the callback, report and reset. dispatchCommand
 * and checkApkAbility2 go to the bound service when isReady, otherwise to CommandClient.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.AidlServiceManager;
import com.vivo.unionsdk.connect.BaseConnection;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.support.decode.impl.AdMediator;
import stringcodec.runtime.support.decode.impl.StringDecoder3;

public class AuthSession implements BaseConnection.ConnectionCallback {
    private Activity activity;
    private String appKey;
    private HashMap params = new HashMap();
    private String pluginPath;
    private String pluginSign;
    private String sdkVersion;
    /**
     * Guards authenticate against re-entry; only TimeoutTask clears it, not reset.
     */
    private boolean started = false;
    private AidlServiceManager connection;
    private AuthenticCallback callback;
    private Handler handler = new Handler();

    private AuthSession() {
    }

    /**
     * Posted by authenticate on the main-looper handler, so a second attempt is accepted only
     * after 1000 ms, whether or not the first one has finished.
     */
    private class TimeoutTask implements Runnable {
        private TimeoutTask() {
        }

        public void run() {
            // Allows authenticate to run again once the delay has passed.
            AuthSession.this.started = false;
        }
    }

    public void onAuthOk() {
        Logger.info(StringDecoder3.decode(new byte[]{}, 33), AdMediator.decode(new byte[]{}, 113));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        ReportHelper.reportArgs(this.activity, StringDecoder3.decode(new byte[]{}, 53), new String[0]);
        // reset clears activity, connection and callback, so a later result with no new
        // authenticate reaches no callback.
        reset();
    }

    public void onAuthFailed(int errorCode) {
        Logger.info(AdMediator.decode(new byte[]{}, 37), StringDecoder3.decode(new byte[]{}, 133) + errorCode);
        if (this.callback != null) {
            this.callback.verifyFailed(errorCode);
        }
        ReportHelper.reportArgs(this.activity, StringDecoder3.decode(new byte[]{}, 160), new String[]{String.valueOf(errorCode)});
        reset();
    }

    /**
     * Must run after loadPluginInfo so the map holds this attempt's plugin path and sign; when no
     * entry was found, the previous attempt's values, or null, are stored.
     */
    private void fillParams() {
        this.params.put(AdMediator.decode(new byte[]{}, 20), this.sdkVersion);
        this.params.put(StringDecoder3.decode(new byte[]{}, 129), this.pluginPath);
        this.params.put(AdMediator.decode(new byte[]{}, 37), this.pluginSign);
    }

    /**
     * appKey, the plugin fields, params and started are left as they are; only references tied to
     * the finished attempt and the SdkManager listeners are dropped.
     */
    private void reset() {
        this.activity = null;
        this.connection = null;
        this.callback = null;
        SdkManager.getInstance().clearStatusListener();
        SdkManager.getInstance().clearPayInfoListener();
    }

    /**
     * Returns null when no connection exists or it has not yet bound its service.
     */
    private ExecuteServiceAIDL getService() {
        if (this.connection == null || this.connection.getAidlService() == null) {
            return null;
        }
        return this.connection.getAidlService();
    }

    /**
     * Reports false when no service is bound or the remote call fails, so callers cannot tell
     * "unsupported" from "unreachable".
     */
    private boolean checkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With no bound service the command is dropped without a log; a RemoteException is logged and
     * not rethrown.
     */
    private void sendCommand(String key, BaseCommand command) {
        try {
            ExecuteServiceAIDL service = getService();
            if (service != null) {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), key, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 35),
                AdMediator.decode(new byte[]{}, 178), e);
        }
    }

    public static AuthSession getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Chooses the transport: true routes commands and ability checks to the AIDL service, false
     * routes them to CommandClient.
     */
    public boolean isReady() {
        return UnionSdkManager.getInstance().isUseAltChannel();
    }

    public Map getParams() {
        return this.params;
    }

    /**
     * Called by the AidlServiceManager created in initConnection. A nonzero code drops the
     * connection, so later sendCommand calls find no service and do nothing, but the PluginContext
     * is still started.
     */
    @Override
    public void onStateChanged(int code) {
        if (code != 0) {
            this.connection = null;
        }
        PluginContext.create(this.callback, this.activity, this.appKey, this.sdkVersion,
            this.pluginPath, this.pluginSign).start();
    }

    /**
     * activity2 must be non-null, since its package name is read before anything else. Calls made
     * while started is true are ignored without notifying callback2.
     */
    public void authenticate(AuthenticCallback callback2, Activity activity2, String appKey2) {
        if (!this.started) {
            Logger.info(AdMediator.decode(new byte[]{}, 59), StringDecoder3.decode(new byte[]{}, 171) + activity2.getPackageName());
            this.handler.postDelayed(new TimeoutTask(), 1000);
            this.started = true;
            this.callback = callback2;
            this.activity = activity2;
            this.appKey = appKey2;
            this.sdkVersion = UnionSdkManager.getInstance().getChannel().getVersion();
            loadPluginInfo(activity2.getPackageName());
            fillParams();
            ReportHelper.reportArgs(this.activity, StringDecoder3.decode(new byte[]{}, 194), new String[0]);
            // When isReady is false, initConnection leaves connection null and the plugin starts
            // here right away; otherwise it starts later from onStateChanged.
            initConnection(activity2);
            if (this.connection == null) {
                PluginContext.create(callback2, activity2, appKey2, this.sdkVersion, this.pluginPath, this.pluginSign).start();
            }
        }
    }

    /**
     * Leaves pluginPath and pluginSign unchanged when the channel has no entry for the package.
     */
    private void loadPluginInfo(String path) {
        PluginEntry entry = UnionSdkManager.getInstance().getChannel().findPlugin(path);
        if (entry != null) {
            this.pluginPath = entry.getDisplayName();
            this.pluginSign = entry.getPluginSign();
        }
    }

    private void initConnection(Context context) {
        if (isReady()) {
            int masterType = CommonUtils.getMetaData(context,
                AdMediator.decode(new byte[]{}, 180));
            this.connection = new AidlServiceManager(context, StringDecoder3.decode(new byte[]{}, 177), -1, masterType, this);
            this.connection.start();
            CommandClient.getInstance().init(context);
            return;
        }
        this.connection = null;
    }

    public void dispatchCommand(String key, BaseCommand command) {
        if (isReady()) {
            sendCommand(key, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(key, command);
        }
    }

    public boolean checkApkAbility2(String key) {
        if (isReady()) {
            return checkAbility(key);
        }
        return CommandClient.getInstance().checkApkAbility(key);
    }

    /**
     * The holder class defers creating the single instance until getInstance first loads it.
     */
    public static class InstanceHolder {
        public static AuthSession instance = new AuthSession();
    }
}
