package StringTable.sdk.impl.ad.binder;

import android.widget.FrameLayout;

import StringTable.sdk.ads.nativead.binder.AdViewBinder;

/** Names the views of a template ad view's root: its content root, text and info row. */
public class ViewBinder extends AdViewBinder {
    public int textId;

    public ViewBinder(FrameLayout root) {
        super(root);
    }

    public void setTextId(int id) {
        textId = id;
    }

    public void setRootId(int id) {
        setContainerId(id);
    }
}
