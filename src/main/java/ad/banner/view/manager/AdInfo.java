package ad.banner.view.manager;

/** An ad request as the event hub knows it: its request id and ad id. */
public class AdInfo {
    private final int requestId;
    private final String adId;

    public AdInfo(int requestId, String adId) {
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }
}
