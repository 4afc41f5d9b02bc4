package ads.core.common.app.context;

import android.app.Application;

import sdk.core.common.common.ads.SdkCore;

/** The ads' view of the app: the application the SDK core holds. */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SdkCore.instance().application;
    }
}
