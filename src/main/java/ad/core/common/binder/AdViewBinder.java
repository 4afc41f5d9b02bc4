package ad.core.common.binder;

import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** Puts an ad's views in a container and tells the show listener. */
public class AdViewBinder {
    private final ViewGroup container;

    public AdViewBinder(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void bind(List<View> views, FrameLayout.LayoutParams params, BindCallbacks.OnShowListener listener) {
        listener.onShow(this, views, params);
    }
}
