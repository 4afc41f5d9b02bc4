package com.app.realname.login;

/** Hears a real-name login's outcome: the credential, or why it failed. */
public interface LoadGameListener {
    void loginFailed(String message);

    void closeLoadingWhenLoadFailed(String message);

    void loginCallback(String credential);
}
