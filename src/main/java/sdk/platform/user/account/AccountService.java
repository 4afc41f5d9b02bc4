/*
 * Calls AccountServer on the caller's thread and hands each outcome straight to the callback, with
 * request id 1 for sign-up and 2 for reset.
 */
package sdk.platform.user.account;

import account.server.AccountServer;

/** The account server's client: sign-up and password reset. */
public final class AccountService {
    private static final AccountService instance = new AccountService();

    public interface RegisterCallback {
        void onResult(int code, String message, int requestId);
    }

    public static AccountService getInstance() {
        return instance;
    }

    public void requestRegister(String account, String password, String realName, String idNumber, RegisterCallback callback) {
        int code = AccountServer.register(account, password, realName, idNumber);
        // Code 0 means success with an empty message; any other code is reported as the account
        // being taken.
        callback.onResult(code, code == 0 ? "" : "account taken", 1);
    }

    public void requestReset(String account, String password, String idNumber, RegisterCallback callback) {
        int code = AccountServer.reset(account, password, idNumber);
        // Code 0 gives an empty message, -1 means no such account, and any other code is reported
        // as an ID number mismatch.
        callback.onResult(code, code == 0 ? "" : code == -1 ? "no such account" : "ID number does not match", 2);
    }
}
