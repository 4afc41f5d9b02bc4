package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdRequest2;

/** Starts an ad network's SDK; loads wait until it is ready. */
public abstract class BaseInitAgent {
    public boolean isReady;

    public interface InitCallback {
    }

    public abstract void init(AdRequest2 request, InitCallback callback);
}
