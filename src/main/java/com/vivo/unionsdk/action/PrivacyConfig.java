/*
 * A process-wide singleton that holds the privacy flag, a launch mode and an app type.
 * UnionSdkManager.initSdk calls setPrivacyAndAppType first. reportLaunch then marks privacy as
 * passed and sends a launch report. Its content depends on UnionSdkManager.isUseAltChannel. It
 * ends by calling UnionSdkManager.start, which queries the remote configuration again.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.runtime.strings.codec.impl.AdMediator;
import obfuscation.runtime.strings.codec.impl.StringDecoder3;

public class PrivacyConfig
{
    /**
     * The nested holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class Holder
    {
        public static final PrivacyConfig instance = new PrivacyConfig();
    }
    
    public static PrivacyConfig getInstance()
    {
        return Holder.instance;
    }
    
    private int mode = 1;
    
    private boolean passPrivacy = true;
    
    public boolean isPassPrivacy()
    {
        return this.passPrivacy;
    }
    
    /**
     * passPrivacy starts true and reportLaunch sets it to true, so mode changes only after
     * setPrivacyAndAppType(false, ...) and before the next reportLaunch.
     */
    public void setMode(int mode)
    {
        if (this.passPrivacy) 
        {
            return;
        }
        this.mode = mode;
    }
    
    public void reportLaunch(Context paramContext)
    {
        this.passPrivacy = true;
        Context context = paramContext.getApplicationContext();
        HashMap reportData;
        String launchMode;
        // The alternate-channel report carries a current timestamp and fixed values, and it uses
        // app type 1. The other branch reports the stored mode with the configured appType and
        // also launches SdkManager with that mode.
        if (UnionSdkManager.getInstance().isUseAltChannel()) 
        {
            reportData = new HashMap<>();
            launchMode = String.valueOf(System.currentTimeMillis());
            reportData.put(AdMediator.timer(new byte[] {}, 8), launchMode);
            reportData.put(StringDecoder3.decode(new byte[] {}, 39), StringDecoder3.decode(new byte[] {}, 1));
            reportData.put(AdMediator.timer(new byte[] {}, 135), StringDecoder3.decode(new byte[] {}, 147));
            ReportHelper.reportApp(reportData, context, 1, context.getPackageName(), null);
        } 
        else 
        {
            reportData = new HashMap<>();
            reportData.put(StringDecoder3.decode(new byte[] {}, 249), StringDecoder3.decode(new byte[] {}, 133));
            launchMode = String.valueOf(mode);
            reportData.put(StringDecoder3.decode(new byte[] {}, 28), launchMode);
            ReportHelper.reportApp(reportData, paramContext, appType, paramContext.getPackageName(), null);
            SdkManager.getInstance().launchSdk(mode);
        }
        Logger.info(StringDecoder3.decode(new byte[] {}, 66), StringDecoder3.decode(new byte[] {}, 63));
        UnionSdkManager.getInstance().start(paramContext);
    }
    
    private int appType = 1;
    
    /**
     * An appType of -1 leaves the current value in place. initSdk passes the raw config value
     * before it normalizes -1 to 1, so the default of 1 applies in that case.
     */
    public void setPrivacyAndAppType(boolean passPrivacy, int appType) 
    {
        this.passPrivacy = passPrivacy;
        if (appType != -1) 
        {
            this.appType = appType;
        }
    }
}
