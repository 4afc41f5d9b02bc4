package pay.plugin;

import android.app.Activity;

/**
 * Stand-in for the pay plugin (the pay manager and its pay channels, which are not in the build):
 * answers every order unpaid unless a test sets {@link #paid}.
 */
public final class PayPlugin {
    public interface Callback {
        void onPayResult(int type, boolean paid);
    }

    public static boolean paid;

    public static void pay(Activity activity, int type, String itemId, Callback callback) {
        callback.onPayResult(type, paid);
    }
}
