/*
 * Immutable holder of the host's login app id, login type, openid and extra info, set once by the
 * constructor and read back through getters.
 */
package com.qq.e.comm.constants;

/** The host's login details sent with an ad load. */
public class LoadAdParams {

    private final String loginAppId;
    private final int loginType;
    private final String loginOpenid;
    private final String extraInfo;

    /**
     * Values are stored as passed, nulls included; nothing is checked here.
     */
    public LoadAdParams(String loginAppId, int loginType, String loginOpenid, String extraInfo) {
        this.loginAppId = loginAppId;
        this.loginType = loginType;
        this.loginOpenid = loginOpenid;
        this.extraInfo = extraInfo;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
