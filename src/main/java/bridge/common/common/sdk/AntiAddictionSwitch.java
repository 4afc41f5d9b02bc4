package bridge.common.common.sdk;

import app.core.lib.lib.app.AppSettings;

/** Whether the anti-addiction limits are on for this game. */
public final class AntiAddictionSwitch {
    public static boolean isEnabled() {
        return AppSettings.getConfig().getSwitch("antiAddiction");
    }
}
