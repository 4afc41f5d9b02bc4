/*
 * Tears down an express ad when its container is destroyed. The listener looks up the ad's view by
 * ad id in the map on the shared adManager, destroys the view, removes the entry and clears the
 * manager's showingView. It then resets the layout of the container registered for the ad's
 * position. All shared state is reached through the ExpressAdListener passed in.
 */
package ad.core.nativeexpress.splash;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.core.common.container.ContainerCallbacks;
import ad.core.common.container.ContainerManager;
import ad.core.util.common.log.Logger;
import ad.text.strings.table.codec.StringPool;
import ad.text.strings.table.codec.StringTable;

public class ExpressDestroyListener implements ContainerCallbacks.OnDestroyListener {
    public final ExpressAdListener adListener;

    public ExpressDestroyListener(ExpressAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onDestroy() {
        // The entry is cast to VivoNativeExpressView, so any view stored under this id must be of
        // that type; if no view is found, the destroy step is skipped.
        VivoNativeExpressView activeView = (VivoNativeExpressView) adListener.adManager.mNativeViews.get(adListener.ad.getAdId());
        if (activeView != null) {
            activeView.destroy();
        }
        // Removal runs even when no view was found, so the id never stays in the map after
        // destroy.
        adListener.adManager.mNativeViews.remove(adListener.ad.getAdId());

        adListener.adManager.showingView = null;
        Logger.log(StringTable.decode(new byte[]{}, 55), StringTable.decode(new byte[]{}, 245));

        FrameLayout showContainerParent = ContainerManager.getInstance().getLayout(adListener.ad.getPosition());
        if (showContainerParent != null) {
            Logger.log(StringTable.decode(new byte[]{}, 58), StringPool.decode(new byte[]{}, 10) + adListener.ad.getPosition());
        }
        // Resize the container: fill the parent unless the position is one of the two listed ones
        if (showContainerParent != null && adListener.ad.isNeedResize()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) showContainerParent.getLayoutParams();
            if (!adListener.ad.getPosition().equals(StringTable.decode(new byte[]{}, 128)) &&
                    !adListener.ad.getPosition().equals(StringTable.decode(new byte[]{}, 6))) {
                // For every other position the container fills its parent in both directions.
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                // For the two listed positions the width keeps its current value and only the
                // height shrinks to fit the content.
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            // The params object is changed in place, and it is set again here so the container
            // applies the new size.
            showContainerParent.setLayoutParams(layoutParams);
        }
    }

}
