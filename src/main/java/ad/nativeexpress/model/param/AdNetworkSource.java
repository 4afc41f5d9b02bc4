package ad.nativeexpress.model.param;

/** The ad source the mediation starts: the app id of the ad network. */
public class AdNetworkSource {
    private final String appId;

    public AdNetworkSource(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
