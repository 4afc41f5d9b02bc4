/*
 * Mutable init options handed to VivoUnionSDK.initSdk: app type, self-check, privacy pass and
 * process name.
 */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    /**
     * Stays -1 until setAppType is called.
     */
    private int appType = -1;
    // the integration self-check is for the developer's own test runs: on only when asked for
    private boolean selfCheck = false;
    /**
     * Starts true, unlike selfCheck, so a caller must turn it off explicitly.
     */
    private boolean passPrivacy = true;
    /**
     * Null until setProcessName; nothing here fills it from the running process.
     */
    private String processName;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
