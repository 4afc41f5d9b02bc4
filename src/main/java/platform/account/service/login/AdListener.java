package platform.account.service.login;

import android.util.Log;

import com.app.realname.login.LoadGameListener;

import java.util.Calendar;

import account.server.AccountServer;

/** The real-name login's service: asks the account server, and hands a good credential to the game's login listener. */
public final class AdListener {
    private static final AdListener instance = new AdListener();

    // the game's side of the login: keeps the credential of the logged-in player
    private final GameLogin loginListener = new GameLogin();

    public static AdListener getInstance() {
        return instance;
    }

    public void login(String account, String password, LoadGameListener listener) {
        listener.loginCallback(AccountServer.login(account, password, Calendar.getInstance().get(Calendar.YEAR)));
    }

    public GameLogin getLoginListener() {
        return loginListener;
    }

    public static final class GameLogin {
        public String credential;

        public void loginCallback(String credential) {
            this.credential = credential;
            Log.i("RealnameLogin", "logged in");
        }
    }
}
