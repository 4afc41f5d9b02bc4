/*
 * Chooses, starts and tracks a connection to a service, picking an AIDL-based connection or a
 * fallback from an installed package's version code. start moves to state 2 and calls
 * launch(true), which disconnects any earlier delegate, builds a new one with this object as
 * callback, and connects it. Connections report back through onStateChanged, which drops the
 * delegate and reinitialises ConfigManager on any nonzero state. setState then passes the state to
 * SdkManager, may show a toast, and reports it.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.action.ConfigManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.pkginfo.StartupScanner;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import protect.strings.runtime.codec.impl.AdMediator;
import protect.strings.runtime.codec.impl.StringDecoder3;

public class StatusController implements BaseConnection.ConnectionCallback, AssetCopier.Callback2 {

    private Context context;
    private String key;
    /**
     * The mode sets which version threshold launch applies.
     */
    private int mode;
    private boolean useAdvanced;
    private boolean forced;
    private AssetCopier copier;
    /**
     * Starts at 1; start sets 2, and launch(false) sets 5.
     */
    private int state;
    /**
     * The current connection; onStateChanged clears it on a nonzero state.
     */
    private BaseConnection delegate;

    public StatusController(Context context, String key, int mode, boolean forced) {
        this.forced = false;
        this.useAdvanced = false;
        this.state = 1;
        this.context = context.getApplicationContext();
        this.key = key;
        this.mode = mode;
        this.forced = forced;
        // AssetCopier takes the application context from the context passed here and keeps this
        // object as its listener.
        this.copier = new AssetCopier(context, this);
    }

    private void setState(int state) {
        this.state = state;
        // Every state change goes to SdkManager first, before the toast and the report.
        SdkManager.getInstance().launchSdk(this.state);
        if (state == 3 || state == 4) {
            if (!CommonUtils.isToastSuppressed()) {
                // States 3 and 4 show a short toast unless CommonUtils suppresses toasts; the 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(this.context, ResUtil.getString(StringDecoder3.decode(new byte[]{}, 124)), 0).show();
            }
        }

        // The report holds one fixed entry plus the state as a decimal string, e.g. state 3
        // becomes "3".
        HashMap<String, String> values = new HashMap();
        values.put(StringDecoder3.decode(new byte[]{}, 162), AdMediator.timer(new byte[]{}, 227));
        String stateValue = String.valueOf(this.state);
        values.put(StringDecoder3.decode(new byte[]{}, 97), stateValue);
        Context appContext = this.context;
        ReportHelper.reportApp(values, appContext, this.mode, appContext.getPackageName(), (String) null);
    }

    public BaseConnection getDelegate() {
        return this.delegate;
    }

    /**
     * The delegate also serves as the Channel, so this returns null until launch(true) has run.
     */
    public Channel getChannel() {
        return getDelegate();
    }

    public String getToken() {
        return this.key;
    }

    public void reset() {
        // Setting state back to 1 first keeps start from skipping the launch when the state is
        // already 2.
        this.state = 1;
        start();
    }

    public String getPath() {
        return this.copier.getPath();
    }

    public int getState() {
        return this.state;
    }


    public void start() {
        // A start while the state is 2 only logs, so a launch already in progress is not repeated.
        if (this.state == 2) {
            Logger.info(StringDecoder3.decode(new byte[]{}, 229), StringDecoder3.decode(new byte[]{}, 190));
        } else {
            this.state = 2;
            this.launch(true);
        }
    }


    @Override
    public void onStateChanged(int state) {
        // State 0 keeps the delegate and the config untouched, but it is still recorded and
        // reported below.
        if (state != 0) {
            this.delegate = null;
            ConfigManager.getInstance().init();
        }

        this.setState(state);
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void launch(boolean enable) {
        String message = StringDecoder3.decode(new byte[]{}, 147) + enable;
        Logger.debug(AdMediator.timer(new byte[]{}, 163), message);
        if (!enable) {
            // Disabling only records state 5 and reports it; an existing delegate is neither
            // disconnected nor cleared.
            this.setState(5);
        } else {
            if (this.delegate != null) {
                // The old delegate is disconnected before it is replaced, so two connections never
                // run at once.
                this.delegate.disconnect();
            }

            int pkgVersionCode = CommonUtils.getPackageVersionCode(this.context, AdMediator.timer(new byte[]{}, 103));
            // The advanced connection needs a minimum package version, depending on the mode
            if (pkgVersionCode >= 0) {
                // Mode 0 needs version 9 or higher and mode 2 needs 600 or higher, while any other
                // mode accepts any non-negative code. For example, mode 2 with 500 gives false and
                // mode 1 with 0 gives true.
                this.useAdvanced = (this.mode != 0 || pkgVersionCode >= 9) && (this.mode != 2 || pkgVersionCode >= 600);
            } else {
                this.useAdvanced = false;
            }
            // For one specific host package name, the advanced path needs version 600 or higher
            // whatever the mode.
            if (this.context.getPackageName().equals(AdMediator.timer(new byte[]{}, 3)) && pkgVersionCode < 600) {
                this.useAdvanced = false;
            }

            BaseConnection connection;
            if (this.useAdvanced) {
                // Both connection types get this object as their callback, so their state changes
                // arrive in onStateChanged.
                connection = new AidlServiceManager(this.context, this.key, this.mode, pkgVersionCode, this);
            } else {
                connection = new FallbackConnection(this.context, this.key, this.mode, this);
            }
            delegate = connection;
            StartupScanner.start(this.context);
            // connect is called on the new delegate, which is assigned after the scanner has been
            // started.
            this.delegate.connect();
        }
    }
}
