/*
 * Remembers the last account in private shared preferences named account; a reset also stores when
 * it happened, in epoch milliseconds.
 */
package sdk.platform.user.account;

import android.content.Context;
import android.content.SharedPreferences;

/** The device's last signed-up account and its password resets. */
public final class AccountRecord {
    private final SharedPreferences prefs;

    public AccountRecord(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public void saveAccount(String account) {
        prefs.edit().putString("last_account", account).apply();
    }

    public void recordReset(String account) {
        // Also overwrites last_account, so a reset changes the remembered account.
        prefs.edit().putString("last_account", account).putLong("reset_at", System.currentTimeMillis()).apply();
    }
}
