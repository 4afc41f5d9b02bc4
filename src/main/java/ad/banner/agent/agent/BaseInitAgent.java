package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdNetworkSource;

/** Starts an ad network's SDK; loads wait until it is ready. */
public abstract class BaseInitAgent {
    public boolean isReady;

    public interface InitCallback {
    }

    public abstract void init(AdNetworkSource request, InitCallback callback);
}
