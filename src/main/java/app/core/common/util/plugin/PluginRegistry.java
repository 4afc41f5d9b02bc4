package app.core.common.util.plugin;

/** The listener told whether the pay channels loaded include an ad-supported one. */
public class PluginRegistry {
    public interface Listener {
        void onAdsChecked(boolean hasAds);
    }

    public static Listener listener;
}
