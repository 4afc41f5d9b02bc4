package ad.nativeexpress.common.state.common;

/** Whether the last interstitial was shown. */
public class AdState {
    public static boolean showInfo;
}
