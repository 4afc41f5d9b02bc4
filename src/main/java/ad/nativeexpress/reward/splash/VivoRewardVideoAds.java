/*
 * Manages vivo reward video ads keyed by request id in activityLayouts. load builds a
 * UnifiedVivoRewardVideoAd whose listener forwards ready, show, click and close events to the
 * AdInfo, stores it, and starts loading. show looks the ad up by the same id, attaches a media
 * listener and plays it, so load must come first for that id. onRewardVerify sets loadedPages,
 * which onAdClosed reads to choose between reward and error before it finishes the request and
 * drops the entry. loadedPages is one flag shared by all requests and is cleared at each show.
 */
package ad.nativeexpress.reward.splash;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.manager.manager.splash.splash.StringPool;
import ad.manager.manager.splash.splash.StringTable;
import ad.manager.splash.util.Logger;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.nativeexpress.splash.state.splash.ShowState;

public class VivoRewardVideoAds {
    // set once the reward of the current video has been verified
    public boolean loadedPages = false;

    /**
     * Entries are added in load and removed by cancel and onAdClosed; show reports an error when
     * the id is absent.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> activityLayouts = new SparseArray<>();


    public boolean isLoaded() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void cancel(final AdInfo request) {
        // Only forgets the SDK object; the request gets no callback.
        activityLayouts.remove(request.getId());
    }

    public void show(final AdInfo request, AdScreen limits) {
        // Cleared so a verification left over from an earlier video cannot grant a reward for this
        // one.
        loadedPages = false;
        Logger.setLoadedPages(StringPool.lookup(new byte[]{}, 233), StringTable.lookup(new byte[]{}, 116) + request.getId());
        // Null when load was never called for this id, or when the entry was already removed by
        // cancel or a close.
        UnifiedVivoRewardVideoAd layout = activityLayouts.get(request.getId());
        if (layout != null) {
            // The listener is set here rather than in load, so it captures the request passed to
            // this call.
            layout.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.log(StringPool.lookup(new byte[]{}, 127), StringPool.lookup(new byte[]{}, 58));
                }

                @Override
                public void onVideoPlay() {
                    Logger.log(StringPool.lookup(new byte[]{}, 157), StringTable.lookup(new byte[]{}, 99));
                }

                @Override
                public void onVideoPause() {
                    Logger.log(StringPool.lookup(new byte[]{}, 212), StringTable.lookup(new byte[]{}, 42));
                }

                @Override
                public void onVideoCompletion() {
                    Logger.log(StringTable.lookup(new byte[]{}, 51), StringPool.lookup(new byte[]{}, 68));
                    Logger.log(StringPool.lookup(new byte[]{}, 246), StringTable.lookup(new byte[]{}, 51) + request.getId());
                }

                @Override
                public void onVideoError(VivoAdError adError) {
                    Logger.log(StringPool.lookup(new byte[]{}, 209), StringTable.lookup(new byte[]{}, 225) + adError.toString());
                    // A video error reports and finishes the request, but the SDK object stays in
                    // activityLayouts until cancel or a close removes it.
                    request.reportError(StringTable.lookup(new byte[]{}, 183), "", adError.getCode() + StringPool.lookup(new byte[]{}, 54),
                            adError.getMsg());
                    request.finish();
                }

                @Override
                public void onVideoCached() {

                }
            });
            // Playback needs an Activity, taken from the screen the ad is opened on.
            layout.showAd(limits.getActivity());
        } else {
            // With nothing loaded, the request is failed and finished at once so the caller is not
            // left waiting.
            request.reportError(StringTable.lookup(new byte[]{}, 181), StringPool.lookup(new byte[]{}, 108), "", "");
            request.finish();
        }
    }


    public void load(final AdInfo request) {

         AdParams.Builder vivoBuilder = new AdParams.Builder(request.getPosId());

        // The ad is built with the application object from ActivityTracker, while showing later
        // uses the screen's Activity.
        UnifiedVivoRewardVideoAd rewardVideoAd = new UnifiedVivoRewardVideoAd(ActivityTracker.getContext().getApplication(), vivoBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger.log(StringTable.lookup(new byte[]{}, 12), StringPool.lookup(new byte[]{}, 85) + request.getId());
                // onReady is sent before onLoaded.
                request.onReady();
                request.onLoaded();
            }

            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {

                Logger.log(StringTable.lookup(new byte[]{}, 206), StringPool.lookup(new byte[]{}, 126)
                        + vivoAdError.getCode() + StringTable.lookup(new byte[]{}, 74) + vivoAdError.getMsg());


                // The failed ad is not removed from activityLayouts here; cancel has to drop it.
                request.onFailed(StringTable.lookup(new byte[]{}, 124), "", "" + vivoAdError.getCode(),
                        vivoAdError.getMsg());
            }

            @Override
            public void onAdShow() {
                Logger.log(StringTable.lookup(new byte[]{}, 125), StringPool.lookup(new byte[]{}, 208));
                request.onShow();
                // The request's shown state is copied into the static ShowState so code outside
                // this class can read it.
                ShowState.lastShown = request.isShown();
                Logger.setLoadedPages(StringTable.lookup(new byte[]{}, 159), StringPool.lookup(new byte[]{}, 85) + ShowState.lastShown);
            }

            @Override
            public void onAdClose() {
                Logger.log(StringTable.lookup(new byte[]{}, 6), StringPool.lookup(new byte[]{}, 213));
                // Closing goes through onAdClosed so the reward decision and the cleanup happen in
                // one place.
                onAdClosed(request);
            }

            @Override
            public void onAdClick() {
                Logger.log(StringTable.lookup(new byte[]{}, 175), StringPool.lookup(new byte[]{}, 182));
                request.onClick();
            }

            @Override
            public void onRewardVerify() {
                // onAdClosed reads this flag; a close that arrives before this callback is
                // reported as an error.
                loadedPages = true;
            }
        });
        // Stored before loading starts, so show and cancel can find the ad by request id while it
        // loads; a second load with the same id replaces the earlier entry.
        activityLayouts.put(request.getId(), rewardVideoAd);
        rewardVideoAd.loadAd();
    }

    public void onAdClosed(AdInfo request) {
        // grant the reward only if it was verified, otherwise report the close as an error
        if (loadedPages) {
             request.pause();
        } else {
            request.reportError(StringPool.lookup(new byte[]{}, 8), StringPool.lookup(new byte[]{}, 121), "",
                    "");
        }
        // Both branches finish the request, then the entry is dropped, so another show for this id
        // reports an error until load runs again.
        request.finish();
        activityLayouts.remove(request.getId());
    }


}
