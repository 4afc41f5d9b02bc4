/*
 * Forwards each of the mediator's reward video calls to one VivoRewardVideoAds instance that this
 * agent creates and owns for its whole life.
 */
package ad.nativeexpress.splash.vivo;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.reward.splash.VivoRewardVideoAds;

/** The vivo reward video agent: the mediator's calls on the reward videos of VivoRewardVideoAds. */
public class VivoVideoAgent {
    private final VivoRewardVideoAds rewardVideos = new VivoRewardVideoAds();

    public void loadAD(AdInfo adInfo) {
        rewardVideos.load(adInfo);
    }

    public void openAD(AdInfo adInfo, AdScreen callback) {
        rewardVideos.show(adInfo, callback);
    }

    public void closeAD(AdInfo adInfo) {
        rewardVideos.cancel(adInfo);
    }

    /**
     * This does the same cancel as closeAD, so a timed-out video and a closed one end the same
     * way.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        rewardVideos.cancel(adInfo);
    }

    /**
     * The back press is answered with the videos' loaded state, not with whether back was handled.
     */
    public boolean onBackPressed() {
        return rewardVideos.isLoaded();
    }

    public void onPause() {
        rewardVideos.pause();
    }

    public void onResume() {
        rewardVideos.resume();
    }
}
