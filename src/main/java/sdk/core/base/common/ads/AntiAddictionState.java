package sdk.core.base.common.ads;

import sdk.core.base.common.ads.callback.AntiAddictionCloser;

public final class AntiAddictionState {
    // the anti-addiction limits now in force, if any
    public static AntiAddictionCloser closer;
}
