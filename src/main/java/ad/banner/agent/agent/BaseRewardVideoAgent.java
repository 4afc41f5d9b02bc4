/*
 * Reward video agent contract: the adapter's loadAD calls load, openAD calls show and closeAD
 * calls close.
 */
package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdInfo;

public abstract class BaseRewardVideoAgent extends BaseAgent {
    public abstract void load(AdInfo adInfo);

    public abstract void close(AdInfo adInfo);

    public abstract void show(AdInfo adInfo);
}
