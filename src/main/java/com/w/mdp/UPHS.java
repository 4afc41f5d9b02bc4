package com.w.mdp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velverex.SettingsHelper;

import org.json.JSONObject;

import adkit.common.text.codec.strings.StringDecoder;
import adkit.common.text.codec.strings.StringDecoder3;
import ad.banner.agent.view.BaseAdAdapter;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.model.param.AdNetworkSource;
import ad.nativeexpress.splash.vivo.AdMediator;
import adkit.sdk.support.listener.callback.AdEvent;
import adkit.sdk.support.listener.callback.AdListener;
import adkit.sdk.support.listener.callback.AdPlatform;
import adkit.sdk.support.listener.request.AdRequest;
import adkit.sdk.support.util.log.LogUtil;

public class UPHS extends BaseAdAdapter {
    public boolean hasInit = false;
    public static final String adapterName = StringDecoder.decode(new byte[0], 134);
    public static final String TAG = StringDecoder.decode(new byte[0], 163);
    public static boolean x5Open;
    public static boolean x6Open;
    public static int x5_rate;
    public static int x6_rate;
    public static boolean isAcBackOpen;
    public static boolean isBackGoud;

    @Override
    public void applicationOnCreate(Application app) {
        super.applicationOnCreate(app);
        // Track whether the app process is in the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getClass().getSimpleName().equals(StringDecoder3.decode(new byte[0], 131))) {
                    isBackGoud = true;
                    LogUtil.log(StringDecoder.decode(new byte[0], 101), StringDecoder3.decode(new byte[0], 221) + isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        AdMediator.getInstance().clearTimeOutAd(adInfo);
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        AdMediator.getInstance().closeAD(adInfo);
    }

    @Override
    public void checkAD(AdInfo adInfo) {

    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[0], 145);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        if (!hasInit) {
            AdMediator.getInstance().init();
            LogUtil.log(StringDecoder.decode(new byte[0], 163), StringDecoder3.decode(new byte[0], 133));
            hasInit = true;
        }
        return true;
    }

    @Override
    public void loadAD(AdInfo adInfo) {
        AdMediator.getInstance().loadAD(adInfo);
    }

    @Override
    public void loadAdSource(AdNetworkSource request2) {
        LogUtil.log(StringDecoder3.decode(new byte[0], 248), StringDecoder.decode(new byte[0], 223));
        AdMediator.getInstance().initSDK(request2);
        x5Open = SettingsHelper.getConfigValue(StringDecoder3.decode(new byte[0], 14)).equals(StringDecoder3.decode(new byte[0], 176));
        x6Open = SettingsHelper.getConfigValue(StringDecoder3.decode(new byte[0], 46)).equals(StringDecoder.decode(new byte[0], 192));

        AdListener.getInstance().setCallback(new AdListener.Callback() {
            @Override
            public void onResult(AdEvent event, AdPlatform type) {
                if (event == AdEvent.OPEN && type == AdPlatform.OPEN) {
                    x5Open = SettingsHelper.getConfigValue(StringDecoder.decode(new byte[0], 238)).equals(StringDecoder.decode(new byte[0], 215));
                    x6Open = SettingsHelper.getConfigValue(StringDecoder.decode(new byte[0], 76)).equals(StringDecoder.decode(new byte[0], 41));
                    LogUtil.log(StringDecoder3.decode(new byte[0], 213), x5Open ? StringDecoder.decode(new byte[0], 71 ) :  StringDecoder.decode(new byte[0], 32 ));
                }
            }
        });

        AdRequest request = AdListener.getInstance().getRequest();
        if (request != null) {
            String config = request.getConfig();
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject json = new JSONObject(config);
                    x5_rate = json.optInt(StringDecoder3.decode(new byte[0], 219));
                    x6_rate = json.optInt(StringDecoder3.decode(new byte[0], 36));
                    LogUtil.log(StringDecoder.decode(new byte[0], 58), StringDecoder.decode(new byte[0], 192) + x5_rate + StringDecoder3.decode(new byte[0], 196) + x6_rate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // report the switches and rates as read
        app.sdk.core.ad.core.AdMediator.update(x5Open, x6Open);
    }

    @Override
    public boolean onBackPressed() {
        return AdMediator.getInstance().onBackPressed();
    }

    @Override
    public void openAD(AdInfo adInfo, AdScreen type) {
        AdMediator.getInstance().openAD(adInfo, type);
    }

    @Override
    public void openSplash(String p1, String p2, String p3, String p4) {
        AdMediator.getInstance().openSplash(p1, p2, p3, p4);
    }

    public void openSplash(AdInfo adInfo, String adPathId) {
        AdMediator.getInstance().openSplash(adInfo, adPathId);
    }


}
