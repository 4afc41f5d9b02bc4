/*
 * Delivers the community result to the callback that CommunityTask stored. It reports success only
 * for status 0 and passes the status as text. The callback is then cleared, so later statuses are
 * dropped.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.open.VivoCommunityCallback;

// A community status from the service app: 0 = opened.
public class CommunityStatusTask implements Runnable {
    private final SdkManager manager;
    private final int status;

    public CommunityStatusTask(SdkManager manager, int status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run() {
        VivoCommunityCallback callback = SdkManager.getCommunityCallback(manager);
        if (callback != null) {
            callback.onCommunityResult(status == 0, String.valueOf(status), null);
            SdkManager.setCommunityCallback(manager, null);
        }
    }
}
