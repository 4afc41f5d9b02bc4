/*
 * A lazily created singleton that drives SDK start-up. initSdk checks the calling thread and the
 * config, records the privacy settings, and compares the configured process name with the current
 * one. In the matching process it initializes helpers in a fixed order. applyConfig then computes
 * useAltChannel, and getChannel uses that flag once to choose SdkDelegateImpl or SdkDelegateBasic.
 * Remote lookups go through queryPackageInfo, whose PackageCallback stores a boolean in
 * ClientInfo. Two independent timestamps back the short and long throttle checks.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.SdkInitializer;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.core.SdkDelegate;
import com.vivo.unionsdk.delegate.SdkDelegateBasic;
import com.vivo.unionsdk.core.SdkDelegateImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.config.RemoteConfigManager;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import obfuscation.runtime.strings.codec.impl.AdMediator;
import obfuscation.runtime.strings.codec.impl.StringDecoder3;

public class UnionSdkManager {
   private static UnionSdkManager instance = null;
   private SdkDelegate channel;
   /**
    * Set when initSdk runs outside the configured process. In that case no helpers or channel are
    * initialized.
    */
   private boolean isWrongProcess;
   private boolean useAltChannel;

    private UnionSdkManager() {
    }
  
    public static synchronized UnionSdkManager getInstance() {
        if(instance == null) {
            instance = new UnionSdkManager();
        }

        return instance;
    }

    /**
     * On a pad the stored flag is used as is, and on other devices it is inverted. App type 2 then
     * forces the flag false. The final value is whatever ConfigManager.isEnabled returns for the
     * computed flag.
     */
    private void applyConfig(Context appContext, VivoConfigInfo config) {
        String keyType;
        if(CommonUtils.isPad()) {
            this.useAltChannel = ClientInfo.getInstance(appContext).getBoolean(AdMediator.timer(new byte[]{}, 110));
            keyType = AdMediator.timer(new byte[]{}, 69);
        } else {
            this.useAltChannel = !ClientInfo.getInstance(appContext).getBoolean(AdMediator.timer(new byte[]{}, 51));
            keyType = StringDecoder3.decode(new byte[]{}, 101);
        }

        this.queryPackageInfo(appContext, keyType);
        // This logs the flag before the app-type override and the ConfigManager step change it.
        String msg = StringDecoder3.decode(new byte[]{}, 146) + CommonUtils.isPad() + AdMediator.timer(new byte[]{}, 124) + this.useAltChannel;
        Logger.info(StringDecoder3.decode(new byte[]{}, 226), msg);
        if(config.getAppType() == 2) {
            this.useAltChannel = false;
        }

        this.useAltChannel = ConfigManager.getInstance().isEnabled(this.useAltChannel);
    }

    private void queryPackageInfo(Context context, String keyType) {
        if(context != null) {
            RemoteConfigManager.getInstance().fetchConfig(context.getPackageName(), new PackageCallback(this, keyType, context));
        }
    }

    /**
     * The delegate is chosen once and cached, so later changes to useAltChannel have no effect
     * unless resetChannel replaces it.
     */
    public SdkDelegate getChannel() {
        if(this.channel == null) {
            this.channel = this.useAltChannel?new SdkDelegateImpl():new SdkDelegateBasic();
        }

        return this.channel;
    }
  
    private long lastShortCallTime = 0L;
  
    // True when called again within one second of the last accepted call.
    public boolean isThrottledShort() {
        long curMs = System.currentTimeMillis();
        // If curMs is not later than the stored time, the call counts as accepted and resets the
        // timestamp. Example: last accepted at 10000 ms, a call at 10500 returns true without
        // updating, and a call at 11000 (difference 1000) is accepted. Rejected calls never extend
        // the window.
        if(curMs > this.lastShortCallTime && curMs - this.lastShortCallTime < 1000L) {
            return true;
        } else {
            this.lastShortCallTime = curMs;
            return false;
        }
    }
  
    private long lastLongCallTime = 0L;
  
    // True when called again within two seconds of the last accepted call.
    public boolean isThrottledLong() {
        long curMs = System.currentTimeMillis();
        // Same rule with a 2000 ms window. The first call is always accepted because the stored
        // time starts at 0.
        if(curMs > this.lastLongCallTime && curMs - this.lastLongCallTime < 2000L) {
            return true;
        } else {
            this.lastLongCallTime = curMs;
            return false;
        }
    }

    public boolean isUseAltChannel() {
        return this.useAltChannel;
    }

    /**
     * This always installs SdkDelegateImpl, whatever useAltChannel holds.
     */
    public SdkDelegate resetChannel() {
        this.channel = new SdkDelegateImpl();
        return this.channel;
    }

      public boolean isWrongProcess() {
        return this.isWrongProcess;
    }

    public void start(Context context) {
        // A null context only logs a warning, and no lookup is made.
        if(context == null) {
            Logger.warn(AdMediator.timer(new byte[]{}, 63), StringDecoder3.decode(new byte[]{}, 160));
        } else {
            String keyType;
            if(CommonUtils.isPad()) {
                keyType = AdMediator.timer(new byte[]{}, 108);
            } else {
                keyType = StringDecoder3.decode(new byte[]{}, 61);
            }

            this.queryPackageInfo(context, keyType);
            String msg = AdMediator.timer(new byte[]{}, 146) + CommonUtils.isPad();
            Logger.info(AdMediator.timer(new byte[]{}, 109), msg);
        }
    }

    public void initSdk(Context appContext, String appSecret, boolean isDebug, VivoConfigInfo config) {
        // This must run on the main thread. A missing config is rejected before any state changes.
        if(Looper.myLooper() != appContext.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 185));
        } else if(config == null) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 186));
        } else {
            // Privacy settings are recorded before the process check, so they are stored even in a
            // non-matching process.
            PrivacyConfig.getInstance().setPrivacyAndAppType(config.isPassPrivacy(), config.getAppType());
            String defaultConfig = config.getProcessName();
            // With no configured process name, the package name is used, which matches the app's
            // default main process.
            if(TextUtils.isEmpty(defaultConfig)) {
                defaultConfig = appContext.getPackageName();
            }

            if(config.getAppType() == -1) {
                config.setAppType(1);
            }

            // In a non-matching process this logs and sets isWrongProcess, then returns without an
            // exception or any further setup.
            if(!defaultConfig.equals(CommonUtils.getProcessName(appContext))) {
                String msg = AdMediator.timer(new byte[]{}, 154) + defaultConfig + StringDecoder3.decode(new byte[]{}, 129) + CommonUtils.getProcessName(appContext);
                Logger.info(AdMediator.timer(new byte[]{}, 120), msg);
                this.isWrongProcess = true;
            } else {
                if(TextUtils.isEmpty(appSecret)) {
                    throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 32));
                }

                if(appContext == null) {
                    throw new IllegalArgumentException(AdMediator.timer(new byte[]{}, 169));
                }

                Wave.init();
                MiitHelper.initMiitLibrary();

                // A DeviceHelper failure is logged, and initialization continues.
                try {
                    DeviceHelper.init(appContext);
                } catch (Exception e) {
                    Logger.error(StringDecoder3.decode(new byte[]{}, 183), StringDecoder3.decode(new byte[]{}, 146));
                }

                SdkInitializer.init(appContext);
                ChannelManager.getInstance().initialize(appContext);
                // RemoteConfigManager is initialized before applyConfig, which fetches through it.
                // applyConfig runs before getChannel so that the cached delegate reflects the
                // final flag.
                RemoteConfigManager.getInstance().init(appContext);
                this.applyConfig(appContext, config);
                this.getChannel().init(appContext, appSecret, isDebug, config);
            }
        }
    }
}
