/*
 * Binds an express ad view into its container when the binder reports a show. The binder is saved
 * on the shared manager each time, but the view is registered only when the ad id differs from the
 * manager's showAdId, so repeated show callbacks for the same ad register it once.
 */
package ad.core.nativeexpress.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.core.common.binder.AdViewBinder;
import ad.core.common.binder.BindCallbacks;

public class ExpressShowListener implements BindCallbacks.OnShowListener {

    public final VivoNativeExpressView view;
    public final ExpressAdListener adListener;

    public ExpressShowListener(ExpressAdListener adListener, VivoNativeExpressView view) {
        this.adListener = adListener;
        this.view = view;
    }

    @Override
    public void onShow(AdViewBinder container, List<View> viewList, FrameLayout.LayoutParams params) {
        adListener.adManager.mViewBinder = container;
        if (adListener.adManager.showAdId != adListener.ad.getAdId()) {
            adListener.adManager.showAdId = adListener.ad.getAdId();
            // The container from the binder must be a ViewGroup for this cast to succeed.
            adListener.adManager.register(view, (ViewGroup) container.getContainer(), adListener.ad);
        }
    }

}
