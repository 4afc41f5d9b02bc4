/*
 * Forwards system configuration changes to the SdkManager's login controller when one exists, and
 * ignores low-memory notices. It keeps no state beyond the manager.
 */
package com.vivo.unionsdk.action;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.vivo.unionsdk.connect.StatusController;

public class ComponentCallbacksListener implements ComponentCallbacks {
    private final SdkManager manager;

    public ComponentCallbacksListener(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        StatusController controller = SdkManager.getLoginController(manager);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
