/*
 * A native ad request that also serves as the bean's video listener. showAd keeps the bean and
 * reports READY. The onAd methods map onto AdInfo's load-fail, show-fail, show and click events,
 * and onClose reports CLOSE before telling its own listener. Video progress callbacks are only
 * logged.
 */
package ad.nativeexpress.core.base;

import android.util.Log;

import java.util.Map;

import ad.nativeexpress.core.bean.NativeAdBean;
import ad.nativeexpress.model.param.AdInfo;

/** The game's request for a self-rendered native ad: gets the loaded bean to show and hears its video events. */
public class NativeAdRequest extends AdInfo implements NativeAdBean.AdListener {
    /** Hears the request's end. */
    public interface Listener {
        void onClose();
    }

    private static final String TAG = "NativeAdRequest";
    private Listener adListener;
    private NativeAdBean bean;

    public NativeAdRequest(Map<String, String> params) {
        super(params);
    }

    public void setAdListener(Listener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only logs; it sends no event.
     */
    public void dismissLoading() {
        Log.i(TAG, "loaded " + getId());
    }

    /** The loaded ad for the game to show. */
    public void showAd(NativeAdBean bean) {
        // A later bean replaces the earlier one, but onReady sends no second READY until the ready
        // flag is cleared by a failure, close, finish or prepare.
        this.bean = bean;
        onReady();
    }

    public void onAdFailed(String code, String message) {
        onFailed("", "", code, message);
    }

    /**
     * Reports a load failure (LOAD_FAIL); the two-argument onAdError below reports a show failure
     * instead.
     */
    public void onAdError(String tag, String detail, String code, String message) {
        onFailed(tag, detail, code, message);
    }

    public void onAdShow() {
        onShow();
    }

    public void onAdClick() {
        onClick();
    }

    @Override
    public void onClose() {
        // CLOSE goes to the AdInfo listener first, then to the optional close listener.
        super.onClose();
        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    public void onVideoAdComplete() {
        Log.i(TAG, "video complete " + getId());
    }

    /**
     * The bean's error with an int code counts as a show failure, so it sends SHOW_FAIL and leaves
     * the ready flag as it is.
     */
    @Override
    public void onAdError(int code, String message) {
        onShowFailed("", "", String.valueOf(code), message);
    }

    @Override
    public void onVideoAdPaused() {
        Log.i(TAG, "video paused " + getId());
    }

    @Override
    public void onVideoAdContinuePlay() {
        Log.i(TAG, "video plays " + getId());
    }

    @Override
    public void onVideoLoad() {
        Log.i(TAG, "video loaded " + getId());
    }

    @Override
    public void onVideoAdStartPlay() {
        Log.i(TAG, "video starts " + getId());
    }
}
