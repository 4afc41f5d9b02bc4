package ad.nativeexpress.model.param;

/** The ad source the mediation starts: the app id of the ad network. */
public class AdRequest2 {
    private final String appId;

    public AdRequest2(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
