/*
 * Splash agent contract: openSplash sets initAgent and then calls start, loadAD calls load, openAD
 * calls checkAD with the screen callback, and closeAD calls close.
 */
package ad.banner.agent.agent;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;

public abstract class BaseSplashAgent extends BaseAgent {
    public BaseInitAgent initAgent;

    public abstract void load(AdInfo adInfo);

    public abstract void checkAD(AdInfo adInfo, AdScreen callback);

    public abstract void close();

    public abstract void start(String spaceType, String place, String tProjectId, String env);
}
