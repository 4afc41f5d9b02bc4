/*
 * Interstitial agent contract: the adapter sends loadAD to load or checkAD, closeAD to close or
 * play, and openAD to cancel or display.
 */
package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdInfo;

public abstract class BaseInterstitialAgent extends BaseAgent {
    public abstract void load(AdInfo adInfo);

    public abstract void checkAD(AdInfo adInfo);

    public abstract void close(AdInfo adInfo);

    public abstract void play(AdInfo adInfo);

    public abstract void cancel(AdInfo adInfo);

    public abstract void display(AdInfo adInfo);
}
