package com.vivo.sdkplugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.utils.Logger;

/**
 * Anti-addiction state of the web-login account: the page hands over the account token and
 * whether play must stop at once; both are kept for the SDK's next real-name check.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String accountToken, boolean forceJump) {
        SharedPreferences prefs = context.getSharedPreferences("vivo_union_anti_addiction", Context.MODE_PRIVATE);
        prefs.edit().putString("token", accountToken).putBoolean("force", forceJump).apply();
        Logger.i("AntiAddiction", "token kept, force=" + forceJump);
    }
}
