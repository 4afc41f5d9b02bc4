/*
 * Loads vivo native express ads and places them in the container of their position. loadMsg starts
 * an SDK load with an ExpressAdListener bound to this agent and the AdInfo. openSplash reads the
 * ad's view from mNativeViews and the position's container from ContainerManager, then binds them
 * through AdViewBinder with an ExpressShowListener. register puts a view into a container and
 * records it as showingView, which clearTimeOutAd then never destroys.
 */
package ad.nativeexpress.splash.vivo;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Collections;

import ad.core.common.binder.AdViewBinder;
import ad.core.common.container.ContainerManager;
import ad.core.nativeexpress.splash.ExpressAdListener;
import ad.core.nativeexpress.splash.ExpressShowListener;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;

/** The vivo native express agent: loads express ads and shows them in the container of their position. */
public class VivoNativeMAgent {
    public SparseArray<View> mNativeViews = new SparseArray<>();
    public View showingView;
    public AdViewBinder mViewBinder;
    public int showAdId = -1;

    public void loadMsg(AdInfo adInfo) {
        new UnifiedVivoNativeExpressAd(ActivityTracker.getContext().getActivity(),
                new AdParams.Builder(adInfo.getPosId()).build(), new ExpressAdListener(this, adInfo)).loadAd();
    }

    public void openSplash(AdInfo adInfo, AdScreen callback) {
        View view = mNativeViews.get(adInfo.getAdId());
        FrameLayout container = ContainerManager.getInstance().getLayout(adInfo.getPosition());
        // A missing view, a view of another type, or no container for the position fails the show
        // and stops here.
        if (!(view instanceof VivoNativeExpressView) || container == null) {
            adInfo.onShowFailed("", "", "", "no express ad");
            return;
        }
        // The ad spans the container's width and takes its own height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        new AdViewBinder(container).bind(Collections.singletonList(view), params,
                new ExpressShowListener(new ExpressAdListener(this, adInfo), (VivoNativeExpressView) view));
    }

    public void register(VivoNativeExpressView view, ViewGroup container, AdInfo adInfo) {
        // Detaching first lets a view move between containers without Android rejecting the add.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Recorded so clearTimeOutAd leaves the view that is on screen alone.
        showingView = view;
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        View view = mNativeViews.get(adInfo.getAdId());
        // The showing view is neither destroyed nor removed from mNativeViews; any other stored
        // express view is destroyed and forgotten.
        if (view instanceof VivoNativeExpressView && view != showingView) {
            ((VivoNativeExpressView) view).destroy();
            mNativeViews.remove(adInfo.getAdId());
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
