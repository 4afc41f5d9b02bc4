/*
 * Forwards the vivo SDK's native express callbacks for one request to that request's AdInfo, which
 * turns them into READY, CLICK, SHOW, CLOSE or LOAD_FAIL events. When the SDK reports ready, the
 * view is also stored in the agent's mNativeViews under the request's id.
 */
package ad.core.nativeexpress.splash;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.splash.vivo.VivoNativeMAgent;

/** Hears one native express ad of the native express agent and reports it on the game's request. */
public class ExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    public final VivoNativeMAgent adManager;
    public final AdInfo ad;

    public ExpressAdListener(VivoNativeMAgent adManager, AdInfo ad) {
        this.adManager = adManager;
        this.ad = ad;
    }

    @Override
    public void onAdReady(VivoNativeExpressView adView) {
        // The view is stored before onReady, so it is already in the map when the request's
        // listener hears READY.
        adManager.mNativeViews.put(ad.getAdId(), adView);
        ad.onReady();
    }

    @Override
    public void onAdClick(VivoNativeExpressView adView) {
        ad.onClick();
    }

    @Override
    public void onAdShow(VivoNativeExpressView adView) {
        ad.onShow();
    }

    @Override
    public void onAdClose(VivoNativeExpressView adView) {
        // The destroy listener runs before the request reports CLOSE.
        new ExpressDestroyListener(this).onDestroy();
        ad.onClose();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // The SDK's numeric code is passed on as text; onFailed clears the request's ready flag
        // and records the error.
        ad.onFailed("", "", String.valueOf(error.getCode()), error.getMsg());
    }
}
