package com.vivo.unionsdk.action;

import com.vivo.unionsdk.connect.StatusController;

// After the vivo service app was installed or replaced: connect to it again.
public class InitTask implements Runnable {
    private final SdkManager manager;

    public InitTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        StatusController controller = SdkManager.getLoginController(manager);
        if (controller != null) {
            controller.launch(true);
        }
    }
}
