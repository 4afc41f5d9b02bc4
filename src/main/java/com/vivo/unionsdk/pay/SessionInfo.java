package com.vivo.unionsdk.pay;

/** The logged-in web session: user id, account (open) id and token. */
public class SessionInfo {
    private final String userId;
    private final String accountId;
    private final String token;

    public SessionInfo(String userId, String accountId, String token) {
        this.userId = userId;
        this.accountId = accountId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }
}
