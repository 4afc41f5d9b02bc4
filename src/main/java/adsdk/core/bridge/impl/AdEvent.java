/*
 * Holds the ad service's application context and debug switch. destroy drops the context and then
 * empties the AdListener cache, so listeners registered before it are gone afterwards.
 */
package adsdk.core.bridge.impl;

import android.content.Context;

/** The ad service's state: its context and debug switch. */
public class AdEvent {
    private static final AdEvent INSTANCE = new AdEvent();

    public Context context;
    public boolean debug;

    public static AdEvent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void destroy() {
        context = null;
        clear();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void clear() {
        AdListener.getInstance().clear();
    }
}
