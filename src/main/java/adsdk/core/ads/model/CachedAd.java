package adsdk.core.ads.model;

/** A finished load: its payload is the loader that ran it. */
public class CachedAd {
    private final Object payload;

    public CachedAd(Object payload) {
        this.payload = payload;
    }

    public boolean isValid() {
        return payload != null;
    }

    public Object getPayload() {
        return payload;
    }
}
