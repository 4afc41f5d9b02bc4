/*
 * Loads and shows vivo interstitial ads, in image or video form, kept in activityLayouts under the
 * AdInfo key. loadAd builds the SDK ad on the current Activity, registers an ad listener and a
 * media listener that forward events to the AdInfo, stores the ad, and calls loadAd or loadVideoAd
 * depending on the model's type. showAd looks the ad up by key and picks showAd or showVideoAd by
 * comparing the type again. Closing, a load failure, a video error and discardAd all remove the
 * entry; only closeAd also releases and recycles the model.
 */
package ad.nativeexpress.splash.common;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.common.state.common.AdState;
import ad.nativeexpress.sdk.common.log.Logger;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.sdk.sdk.common.common.Decoder;
import ad.sdk.sdk.common.common.StringDecoder;

public class VivoInterstitialAds {

    /**
     * Keyed by AdInfo.getKey(); entries are added in loadAd and looked up in showAd.
     */
    public SparseArray<UnifiedVivoInterstitialAd> activityLayouts = new SparseArray<>();

    //关闭广告
    public void closeAd(AdInfo model) {
        if (model != null) {
            // The model is released and then recycled before the ad is forgotten; the SDK object
            // is only dropped from the map.
            model.release();
            model.recycle();
            activityLayouts.remove(model.getKey());
        }
    }


    //放弃广告
    public void discardAd(AdInfo model) {
        if (model != null) {
            // Removes the entry without releasing or recycling the model; VivoPlaqueAgent uses
            // this for timed-out ads.
            activityLayouts.remove(model.getKey());
        }
    }

    //载入广告
    public void loadAd(AdInfo model) {
        String adId = model.getPosId();
        AdParams.Builder builder = new AdParams.Builder(adId);
        // The SDK ad is created on the Activity from ActivityTracker, and every callback checks
        // the captured model for null before using it.
        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(ActivityTracker.getContext().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.reportEvent(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 99));
                if (model != null) {
                    // markReady comes before notifyReady.
                    model.markReady();
                    model.notifyReady();
                }
            }

            @Override
            public void onAdClick() {
                Logger.reportEvent(Decoder.decode(new byte[]{}, 86), Decoder.decode(new byte[]{}, 254));
                if (model != null) {
                    model.onClicked();
                }
            }

            @Override
            public void onAdClose() {
                Logger.reportEvent(Decoder.decode(new byte[]{}, 56), Decoder.decode(new byte[]{}, 1));
                if (model != null) {
                    // A user close takes the same path as closeAd, including release and recycle.
                    closeAd(model);
                }
            }

            @Override
            public void onAdFailed(VivoAdError e) {
                Logger.reportEvent(StringDecoder.decode(new byte[]{}, 53), Decoder.decode(new byte[]{}, 173) + e.toString());
                if (model != null) {
                    model.onFailed(Decoder.decode(new byte[]{}, 132), "", e.getCode() + "", e.getMsg());
                    // Dropping the entry after a failure makes a later showAd report not found.
                    VivoInterstitialAds.this.activityLayouts.remove(model.getKey());
                }
            }

            @Override
            public void onAdShow() {
                Logger.reportEvent(StringDecoder.decode(new byte[]{}, 79), Decoder.decode(new byte[]{}, 69));
                if (model != null) {
                    model.onShown();
                }
                // The model's show info is copied into the static AdState for code outside this
                // class to read.
                AdState.showInfo = model.getShowInfo();
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 52), Decoder.decode(new byte[]{}, 60) + AdState.showInfo);
            }
        });
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 193));

            }

            @Override
            public void onVideoPlay() {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 22), Decoder.decode(new byte[]{}, 214));
            }

            @Override
            public void onVideoPause() {
                Logger.logInfo(Decoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 234));

            }

            @Override
            public void onVideoError(VivoAdError e) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 245), Decoder.decode(new byte[]{}, 132) + e.getCode() + Decoder.decode(new byte[]{}, 13) + e.getMsg());
                if (model != null) {
                    // A video error reports with an empty first argument, recycles the model and
                    // forgets the ad, but does not call release as closeAd does.
                    model.onError("", e.getMsg());
                    model.recycle();
                    VivoInterstitialAds.this.activityLayouts.remove(model.getKey());
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 214), Decoder.decode(new byte[]{}, 207));

            }

            @Override
            public void onVideoCached() {
                Logger.logInfo(Decoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 12));

            }
        });
        // Stored before loading starts so showAd finds it by key; loading again with the same key
        // replaces the earlier object.
        activityLayouts.put(model.getKey(), ad);
        // The type decides between the image and the video load; showAd makes the matching choice
        // with its own comparison.
        if (TextUtils.equals(model.getType(), StringDecoder.decode(new byte[]{}, 125))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }

    public void showAd(AdInfo model, AdScreen Limits) {
        Logger.logInfo(Decoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 156) + model.getKey());
        // Null when the ad was never loaded or was already removed by a close, failure, error or
        // discard.
        UnifiedVivoInterstitialAd ad = activityLayouts.get(model.getKey());
        if (ad != null) {
            if (TextUtils.equals(model.getType(), Decoder.decode(new byte[]{}, 167))) {
                ad.showAd();
            } else {
                // The video form needs the Activity from the screen; the image form takes no
                // argument.
                ad.showVideoAd(Limits.getActivity());
            }
        } else {
            if (model != null) {
                // Reports that no loaded ad exists for this key.
                model.onNotFound(Decoder.decode(new byte[]{}, 8), Decoder.decode(new byte[]{}, 72), "", "");
            }
        }

    }

}
