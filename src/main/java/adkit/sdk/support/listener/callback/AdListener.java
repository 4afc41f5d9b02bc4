package adkit.sdk.support.listener.callback;

import adkit.sdk.support.listener.request.AdRequest;

/** The mediation's hub for an ad source: the source's request, and the callback that hears its events. */
public class AdListener {
    private static final AdListener INSTANCE = new AdListener();

    public interface Callback {
        void onResult(AdEvent event, AdPlatform type);
    }

    private Callback callback;
    private AdRequest request;

    public static AdListener getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }
}
