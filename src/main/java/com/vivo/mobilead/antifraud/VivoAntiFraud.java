/*
 * Starts the anti-fraud module: init stores the application context in AppContextHolder, keeps the
 * option and callback in statics, opens DeviceIdProvider with the option's app id and name, then
 * asks DeviceIdFetcher for the device id, passing whether server requests are enabled.
 * ParamEncoder and NetworkState read these statics, so they see null until init runs.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdFetcher;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/** The anti-fraud module's start: its option, the device-id store and the server id request. */
public class VivoAntiFraud {
    /**
     * Public and volatile so other threads see the latest init's option; while it is null,
     * ParamEncoder sends an empty app id.
     */
    public static volatile VivoOption option;
    private static volatile IDeviceIdCallback serverIdCallback;

    /** Opens the id store and asks for the device id (from the server too when the option enables it). */
    public static void init(Context context, VivoOption vivoOption, IDeviceIdCallback callback) {
        // A null vivoOption throws at getAppId below, after the context and a null option are
        // already stored.
        AppContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = vivoOption;
        serverIdCallback = callback;
        DeviceIdProvider.getInstance().init(vivoOption.getAppId(), vivoOption.getOptionName());
        DeviceIdFetcher.getInstance().requestDeviceId(callback, vivoOption.isEnabled());
    }

    /**
     * Null before init; each later init replaces it.
     */
    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** Who uses the module and how: app, build, channel, server request switch, sandbox, disabled id stores. */
    public static class VivoOption {
        private final String optionName;
        private final String optionId;
        private final String appId;
        private final String buildType;
        private final String channel;
        private final boolean enabled;
        private final boolean sandbox;
        /**
         * Starts empty; getDisabledKeys returns this set itself, so callers fill it after
         * construction.
         */
        private final Set<String> disabledKeys = new HashSet<>();

        public VivoOption(String optionName, String optionId, String appId, String buildType, String channel,
                          boolean enabled, boolean sandbox) {
            this.optionName = optionName;
            this.optionId = optionId;
            this.appId = appId;
            this.buildType = buildType;
            this.channel = channel;
            this.enabled = enabled;
            this.sandbox = sandbox;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOptionId() {
            return optionId;
        }

        public String getAppId() {
            return appId;
        }

        public String getBuildType() {
            return buildType;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSandbox() {
            return sandbox;
        }

        public Set<String> getDisabledKeys() {
            return disabledKeys;
        }
    }
}
