package adkit.sdk.support.listener.request;

/** The mediation's request for an ad source, with the source's config (JSON text). */
public class AdRequest {
    private final String config;

    public AdRequest(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}
