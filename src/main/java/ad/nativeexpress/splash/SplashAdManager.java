/*
 * Requests a vivo unified splash ad and sends its lifecycle callbacks either to a slot AdInfo or,
 * when there is no slot (adInfo null or id -1), to static AdInfo.report events. loadSplash is the
 * entry point: on its first call it can delay the request until three seconds after
 * VivoAdManager's recorded init time, then fetchSplashAD builds the parameters and the listener. A
 * ready view is stored in mAdViewArray by slot id, or in mAdView when there is no slot, and openAd
 * or openSplash attaches it. closeAd drops the stored view and empties the shared container
 * layout.
 */
package ad.nativeexpress.splash;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.banner.view.agent.util.Logger;
import ad.banner.view.agent.util.MainThread;
import ad.core.common.container.ContainerManager;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.sdk.util.common.screen.ScreenUtils;
import ad.sdk.util.view.placeholder.PlaceholderProvider;
import ad.sdk.vivo.manager.VivoAdManager;
import ad.support.text.codec.impl.StringDecoder;
import ad.support.text.codec.impl.TextDecoder;

public class SplashAdManager {

    private static final String TAG = null;
    private View mAdView;
    /**
     * Maps an AdInfo id to its ready splash view; onAdReady fills it, openSplash reads it and
     * closeAd removes the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    /**
     * Cleared on the first loadSplash call, so only that call can wait on the init delay.
     */
    private boolean isFirstTime = true;

    /**
     * In the no-slot case a full-size placeholder view is added to the container before the
     * request, and it stays there until openAd or closeAd clears the layout.
     */
    private void fetchSplashAD(final Activity activity, final String adsCodeId, final AdInfo adInfo, final AdScreen Limits) {
        if (adInfo == null || adInfo.getId() == -1) {
            View splashView = PlaceholderProvider.getInstance().createView(activity, PlaceholderProvider.getInstance().getLayoutId());
            ContainerManager.getInstance().getLayout(TextDecoder.decode(new byte[]{}, 84)).addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.d(TextDecoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 104) + (adInfo != null ? adInfo.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(adsCodeId);
        // The request gives up after 3000 ms, which makes onAdFailed and then closeAd run.
        builder.setFetchTimeout(3 * 1000);
        // Orientation code 2 is sent when the screen is not portrait, and 1 when it is.
        if (!ScreenUtils.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Every callback uses the same test: a slot id other than -1 goes to the AdInfo instance
        // methods, and anything else is reported through AdInfo.report with adsCodeId.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdClick() {
                Logger.d(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 182));
                if (adInfo == null || adInfo.getId() == -1) {
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 105), AdInfo.AdEvent.CLICK, adsCodeId);
                } else {
                    adInfo.onClick();
                }

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.d(TextDecoder.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 223) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 58) + vivoAdError.getMsg());
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onFailed(StringDecoder.decode(new byte[]{}, 99), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                } else {
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 242), AdInfo.AdEvent.LOAD_FAIL, adsCodeId);
                }
                // Failure also runs closeAd, so the container is emptied, including any
                // placeholder view.
                closeAd(adsCodeId,adInfo);
            }

            @Override
            public void onAdReady(View adView) {
                Logger.d(StringDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 28));
                if (adInfo != null && adInfo.getId() != -1) {
                    // The view is stored before openAd runs, so openSplash can find it later by
                    // the same id.
                    mAdViewArray.put(adInfo.getId(), adView);
                    adInfo.onReady();
                    openAd(adView, adInfo, Limits);
                } else {
                    // The no-slot path passes null Limits, so openAd falls through to the
                    // container branch, which attaches the mAdView set on this line.
                    mAdView = adView;
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 31), AdInfo.AdEvent.READY, adsCodeId);
                    openAd(adView, adInfo, null);
                }
            }

            @Override
            public void onAdShow() {
                Logger.d(TextDecoder.decode(new byte[]{}, 104), TextDecoder.decode(new byte[]{}, 239));
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onShow();
                } else {
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 143), AdInfo.AdEvent.SHOW, adsCodeId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.d(TextDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 155));
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onDismiss();
                } else {
                    AdInfo.report(StringDecoder.decode(new byte[]{}, 142), AdInfo.AdEvent.DISMISS, adsCodeId);
                    // For the no-slot path, a skip is reported as two events, DISMISS and then
                    // FINISH. onAdTimeOver reports the same pair.
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 199), AdInfo.AdEvent.FINISH, adsCodeId);
                }
                closeAd(adsCodeId,adInfo);
            }

            @Override
            public void onAdTimeOver() {
                Logger.d(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 163));
                if (adInfo != null && adInfo.getId() != -1) {
                    adInfo.onDismiss();
                } else {
                    AdInfo.report(TextDecoder.decode(new byte[]{}, 201), AdInfo.AdEvent.DISMISS, adsCodeId);
                    AdInfo.report(StringDecoder.decode(new byte[]{}, 81), AdInfo.AdEvent.FINISH, adsCodeId);
                }
                closeAd(adsCodeId,adInfo);
            }
        }, builder.build());

        // Starts the request; the listener callbacks arrive later, after this method has returned.
        vivoSplashAd.loadAd();
    }

    /**
     * Ends a shown or failed splash: a slot entry is removed from mAdViewArray before onClose,
     * then the container is emptied and mAdView is reset.
     */
    private void closeAd(String adsCodeId,AdInfo adInfo){
        Logger.d(StringDecoder.decode(new byte[]{}, 38), TextDecoder.decode(new byte[]{}, 65));
        if (adInfo != null && adInfo.getId() != -1) {
            mAdView = mAdViewArray.get(adInfo.getId());
            mAdViewArray.remove(adInfo.getId());
            adInfo.onClose();
        }else {
            AdInfo.report(TextDecoder.decode(new byte[]{}, 186),AdInfo.AdEvent.CLOSE,adsCodeId);
        }
        ContainerManager.getInstance().getLayout(TextDecoder.decode(new byte[]{}, 14)).removeAllViews();
        mAdView = null;
    }


    public void loadSplash(String adsCodeId, AdInfo adInfo,final AdScreen Limits) {
        if(isFirstTime){
            Logger.d(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 94));
            isFirstTime = false;
            // Milliseconds since the SDK init. For example, if init was 1200 ms ago, the fetch is
            // posted with a delay of 1800 ms. A value of 0 or less, or of 3000 or more, fetches at
            // once.
            long l= System.currentTimeMillis()-VivoAdManager.getInstance().getInitTime();
            if(l<3000&&l>0){
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(StringDecoder.decode(new byte[]{}, 158), TextDecoder.decode(new byte[]{}, 195));
                        // The activity is looked up when the delayed task runs, not when
                        // loadSplash was called.
                        fetchSplashAD(ActivityTracker.getContext().getActivity(), adsCodeId, adInfo, Limits);
                    }
                }, 3000-l);
                return;
            }
        }
        fetchSplashAD(ActivityTracker.getContext().getActivity(), adsCodeId, adInfo, Limits);

    }

    /**
     * open ad
     */
    public void openSplash(AdInfo adInfo, final AdScreen Limits) {

        // adInfo must not be null here because getId is called on it directly; only a view stored
        // by onAdReady and not yet removed by closeAd is found.
        View splashAdItemView = mAdViewArray.get(adInfo.getId());
        if (splashAdItemView != null) {
            openAd(splashAdItemView, adInfo, Limits);
        } else {
            // With no stored view for this id, the slot is told that the show failed, and nothing
            // is attached.
            adInfo.onShowFailed(StringDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 197), "", "");
        }
    }


    private void openAd(View adView, AdInfo adInfo, AdScreen Limits) {
        Logger.e(TextDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 229) + (adInfo != null ? adInfo.getId() : -1));
        // The container is emptied first, which removes the placeholder and any earlier splash
        // view.
        ContainerManager.getInstance().getLayout(StringDecoder.decode(new byte[]{}, 160)).removeAllViews();

        // When both adInfo and Limits are present, display goes to Limits. Otherwise the container
        // gets mAdView, not the adView argument.
        if (adInfo != null && Limits != null) {
            Limits.showAdView(adView, StringDecoder.decode(new byte[]{}, 183));
        } else {
            if (mAdView != null) {
                // addView can throw, for example when the view already has a parent; the error is
                // printed and the container stays empty.
                try {
                    ContainerManager.getInstance().getLayout(StringDecoder.decode(new byte[]{}, 62)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Logger.e(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 81));
            }
        }

    }


    public void onPause() {
    }

    public void onResume() {
    }

    public void clearTimeOutAd(AdInfo adInfo) {
    }

    /**
     * Holds the most recent splash ad; each fetchSplashAD call replaces it before loadAd.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

}
