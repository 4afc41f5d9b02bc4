package StringTable.sdk.ads.nativead.binder;

import android.view.View;
import android.widget.FrameLayout;

import StringTable.sdk.ad.view.AdCallback;

/** Names the views of an ad view's root: the container of the ad's content and its info row. */
public class AdViewBinder implements AdCallback.Handle {
    public final FrameLayout root;
    public int containerId;
    public int infoId;

    public AdViewBinder(FrameLayout root) {
        this.root = root;
    }

    public void setContainerId(int id) {
        containerId = id;
    }

    // the info row's id; its view, once in the root
    public View getName(int id) {
        infoId = id;
        return root.findViewById(id);
    }
}
