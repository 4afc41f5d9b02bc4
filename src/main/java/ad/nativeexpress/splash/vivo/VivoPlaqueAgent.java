package ad.nativeexpress.splash.vivo;

import ad.nativeexpress.model.param.AdCallback;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.splash.common.PayManager;

/** The vivo interstitial agent (image and video): the mediator's calls on the interstitial ads of PayManager. */
public class VivoPlaqueAgent {
    private final PayManager interstitialAds = new PayManager();

    public void loadAD(AdInfo adInfo) {
        interstitialAds.loadAd(adInfo);
    }

    public void openAD(AdInfo adInfo, AdCallback callback) {
        interstitialAds.showAd(adInfo, callback);
    }

    public void closeAD(AdInfo adInfo) {
        interstitialAds.closeAd(adInfo);
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        interstitialAds.discardAd(adInfo);
    }
}
