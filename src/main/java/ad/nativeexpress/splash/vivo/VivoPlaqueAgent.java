package ad.nativeexpress.splash.vivo;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.splash.common.VivoInterstitialAds;

/** The vivo interstitial agent (image and video): the mediator's calls on the interstitial ads of VivoInterstitialAds. */
public class VivoPlaqueAgent {
    private final VivoInterstitialAds interstitialAds = new VivoInterstitialAds();

    public void loadAD(AdInfo adInfo) {
        interstitialAds.loadAd(adInfo);
    }

    public void openAD(AdInfo adInfo, AdScreen callback) {
        interstitialAds.showAd(adInfo, callback);
    }

    public void closeAD(AdInfo adInfo) {
        interstitialAds.closeAd(adInfo);
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        interstitialAds.discardAd(adInfo);
    }
}
