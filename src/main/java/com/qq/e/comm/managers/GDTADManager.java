package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

/**
 * The GDT SDK's manager as the plugin sees it: the app context, the settings (SM), the device status and
 * the plugin manager. The host calls initWith once before it starts the plugin.
 */
public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile Context appContext;
    private volatile String appId;
    private volatile SM sm;
    private volatile DeviceStatus deviceStatus;
    private final PM pm = new PM();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initWith(Context context, String appId) {
        if (context == null) {
            return false;
        }
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.sm = new SM(appContext);
        this.deviceStatus = new DeviceStatus(appContext);
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public SM getSM() {
        return sm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public PM getPM() {
        return pm;
    }

    // Activity classes named by the settings (none by default); without one the plugin uses its built-in names.
    public String getADActivityClazz() {
        return sm == null ? null : sm.getString(SM.KEY_AD_ACTIVITY);
    }

    public String getDownLoadClazz() {
        return sm == null ? null : sm.getString(SM.KEY_DOWNLOAD_SERVICE);
    }

    public String getLandscapeADActivityClazz() {
        return sm == null ? null : sm.getString(SM.KEY_LANDSCAPE_AD_ACTIVITY);
    }

    public String getPortraitADActivityClazz() {
        return sm == null ? null : sm.getString(SM.KEY_PORTRAIT_AD_ACTIVITY);
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return sm == null ? null : sm.getString(SM.KEY_REWARD_LANDSCAPE_AD_ACTIVITY);
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return sm == null ? null : sm.getString(SM.KEY_REWARD_PORTRAIT_AD_ACTIVITY);
    }
}
