package ad.core.common.binder;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class BindCallbacks {
    /** The binder has put an ad's views in its container. */
    public interface OnShowListener {
        void onShow(AdViewBinder binder, List<View> views, FrameLayout.LayoutParams params);
    }
}
