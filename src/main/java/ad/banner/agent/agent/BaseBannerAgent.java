/*
 * Banner agent contract: the adapter's loadAD calls play, openAD calls load, closeAD calls close.
 */
package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;

public abstract class BaseBannerAgent extends BaseAgent {
    public abstract void play(AdInfo adInfo);

    public abstract void load(AdInfo adInfo, AdScreen callback);

    public abstract void close(AdInfo adInfo);
}
