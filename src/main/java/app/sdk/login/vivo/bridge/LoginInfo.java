/*
 * Holds the open id, auth token and user name of a logged-in vivo account, filled in by the
 * setters when the login callback fires.
 */
package app.sdk.login.vivo.bridge;

/** The vivo account that logged in. */
public class LoginInfo {
    private String openId;
    private String authToken;
    private String userName;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
