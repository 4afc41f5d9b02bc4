package sdk.core.base.base.sdk;

import app.core.lib.lib.app.AppSettings;
import app.ui.PrefManager;
import sdk.module.internal.internal.common.ModuleContext;

/** The real-name check's switches: the user's privacy consent, and whether the device is checked at all. */
public final class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    public static SdkSettings getInstance() {
        return instance;
    }

    public boolean isAgreed() {
        return PrefManager.getInstance(ModuleContext.equalsKey().getContext()).isGuideShown();
    }

    public boolean isChecked() {
        return AppSettings.getConfig().getSwitch("realNameCheck");
    }
}
