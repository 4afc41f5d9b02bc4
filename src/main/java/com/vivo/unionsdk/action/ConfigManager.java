/*
 * Keeps an application context, app id and config set by configure, and init uses them. init marks
 * the manager initialized, resets the channel, initializes it with the stored values and reports
 * an app event. isEnabled lets callers gate features on init having run.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringcodec.runtime.support.decode.impl.StringDecoder3;

public class ConfigManager {
    private boolean initialized = false;
    private String appId;
    private VivoConfigInfo configInfo;
    private Context appContext;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must be called before init; otherwise init passes null values to the channel and fails
     * reading the package name from a null context.
     */
    public void configure(Context context, String appId2, VivoConfigInfo config) {
        this.appContext = context.getApplicationContext();
        this.appId = appId2;
        this.configInfo = config;
    }

    /**
     * The argument is returned unchanged on a dev build or when it is true. Otherwise the result
     * is whether init has run, e.g. isEnabled(false) on a release build gives false before init
     * and true after.
     */
    public boolean isEnabled(boolean enabled) {
        if (CommonUtils.isDevBuild() || enabled) {
            return enabled;
        }
        return this.initialized;
    }

    public void init() {
        this.initialized = true;
        Logger.info(StringDecoder3.decode(new byte[]{}, 210), StringDecoder3.decode(new byte[]{}, 166));
        // resetChannel runs first so the channel is initialized afresh with this configuration.
        UnionSdkManager.getInstance().resetChannel().init(this.appContext, this.appId, false, this.configInfo);
        HashMap params = new HashMap();
        params.put(StringDecoder3.decode(new byte[]{}, 215), StringDecoder3.decode(new byte[]{}, 240));
        ReportHelper.reportApp(params, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    public static class InstanceHolder {
        public static ConfigManager instance = new ConfigManager();
    }
}
