package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** The context of a tree of virtual views: the Android context, the layout, the attribute names and the event processors. */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
