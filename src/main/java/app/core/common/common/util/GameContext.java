package app.core.common.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

import sdk.core.common.common.ads.SdkCore;

/** The game's current application and activity, as the SDK core keeps them. */
public class GameContext {
    private static final GameContext instance = new GameContext();

    public static GameContext getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return SdkCore.instance().activity;
    }

    public Application getApplication() {
        return SdkCore.instance().application;
    }

    // The current activity, else the application.
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : getApplication();
    }

    public void logout() {
        VivoUnionSDK.logout();
    }
}
