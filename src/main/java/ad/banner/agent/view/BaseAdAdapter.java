/*
 * Routes each ad request of one network to the agent for its ad type. loadAD, openAD, closeAD and
 * clearTimeOutAd compare the request's type with decoded type names and call the matching agent,
 * or record an error on the request when no name matches. Before dispatching, loadAD waits for the
 * init agent's isReady (set off by loadAdSource) and for any delay set through setDelayLoadAdTime,
 * retrying itself on the main thread. openSplash hands the init agent to the splash agent before
 * starting it.
 */
package ad.banner.agent.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.banner.agent.agent.BaseAgent;
import ad.banner.agent.agent.BaseBannerAgent;
import ad.banner.agent.agent.BaseInitAgent;
import ad.banner.agent.agent.BaseInterstitialAgent;
import ad.banner.agent.agent.BaseMsgAgent;
import ad.banner.agent.agent.BaseRewardVideoAgent;
import ad.banner.agent.agent.BaseSplashAgent;
import ad.banner.agent.nativead.NativeAd;
import ad.banner.view.agent.util.Logger;
import ad.banner.view.agent.util.MainThread;
import ad.view.view.agent.agent.StringDecoder;
import ad.view.view.agent.agent.TextDecoder;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.model.param.AdNetworkSource;

/**
 * 广告平台适配器基类，按广告类型把请求分发给各个代理
 */
public abstract class BaseAdAdapter {
    /**
     * Set during construction from getLogTag(); an override runs before the subclass's own fields
     * are initialised, so it must not depend on them.
     */
    public String TAG = getLogTag();
    /**
     * Seconds the next loadAD waits before dispatching; zero means no wait, and the load that
     * waited clears it back to zero.
     */
    private int delayLoadAdTime = 0;
    /**
     * Agents by ad type; while one is null, every call meant for it is dropped without recording
     * an error.
     */
    public BaseMsgAgent baseMsgAgent;
    public BaseBannerAgent baseBannerAgent;
    public BaseInitAgent baseInitAgent;
    public BaseInterstitialAgent baseIntersitialAgent;
    public BaseRewardVideoAgent baseRewardVideoAgent;
    public BaseSplashAgent baseSplashAgent;

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * 检测广告信息
     */
    public abstract void checkAD(AdInfo adInfo);

    /**
     * 加载/开启 广告
     */
    public void loadAD(final AdInfo adInfo) {
        Logger.d(TAG, TextDecoder.decode(new byte[]{}, 251) + adInfo.getType());
        // The type must be non-null: every dispatch branch compares with type.equals, which throws
        // NullPointerException on null.
        String type = adInfo.getType();
        // 初始化未完成或设置了延迟时，稍后重新加载
        if ((baseInitAgent != null && !baseInitAgent.isReady) || delayLoadAdTime != 0) {
            Logger.d(TAG, adInfo.getSource() + TextDecoder.decode(new byte[]{}, 116) + adInfo.getType());
            // True when the wait is for the set delay rather than for init; it is captured now, so
            // the retry clears the delay only if the delay was the cause when the retry was
            // scheduled.
            final boolean delayed = baseInitAgent == null || baseInitAgent.isReady;
            // While init is not ready this polls every 2000 ms; otherwise it waits the set delay,
            // e.g. delayLoadAdTime 3 gives 3 * 1000 = 3000 ms, after which the delay is cleared
            // and the repeated loadAD dispatches.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the set delay holds once: the load after it goes through
                    if (delayed) {
                        delayLoadAdTime = 0;
                    }
                    // Re-enters the full check, so an init that is still not ready schedules
                    // another wait instead of dispatching.
                    loadAD(adInfo);
                }
            }, baseInitAgent != null && !baseInitAgent.isReady ? 2000L : delayLoadAdTime * 1000);
            return;
        }
        // Each branch calls one agent method; two types share the message agent's play, and the
        // message agent's load, close, cancel and checkAD are reached only through this method.
        if (type.equals(TextDecoder.decode(new byte[]{}, 11))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.play(adInfo);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 167))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.load(adInfo);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 64))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.load(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 84))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.load(adInfo);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 234))
                || type.equals(TextDecoder.decode(new byte[]{}, 207))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.play(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 93))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.load(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 190))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.checkAD(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 73))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.close(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 169))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.cancel(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 88))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.checkAD(adInfo);
            }
        } else {
            // Unknown type: the request gets an empty code and an error message, and no agent is
            // called.
            adInfo.setError("", TextDecoder.decode(new byte[]{}, 119));
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * Tells the agent of the request's type about a timeout by passing the request's stored error
     * message to its onError; eight types map to the message agent.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger.d(TAG, TextDecoder.decode(new byte[]{}, 97) + adInfo.getType());
        String type = adInfo.getType();
        BaseAgent agent;
        if (type.equals(TextDecoder.decode(new byte[]{}, 138))
                || type.equals(TextDecoder.decode(new byte[]{}, 179))
                || type.equals(TextDecoder.decode(new byte[]{}, 195))
                || type.equals(TextDecoder.decode(new byte[]{}, 225))
                || type.equals(StringDecoder.decode(new byte[]{}, 160))
                || type.equals(StringDecoder.decode(new byte[]{}, 98))
                || type.equals(StringDecoder.decode(new byte[]{}, 235))
                || type.equals(TextDecoder.decode(new byte[]{}, 222))) {
            agent = baseMsgAgent;
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 127))) {
            agent = baseBannerAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 219))
                || type.equals(StringDecoder.decode(new byte[]{}, 176))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 149))) {
            agent = baseSplashAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 100))) {
            agent = baseRewardVideoAgent;
        } else {
            // An unknown type overwrites the request's error and returns, so no agent hears about
            // it.
            adInfo.setError("", TextDecoder.decode(new byte[]{}, 158));
            return;
        }
        // A known type whose agent is null ends here without recording an error, unlike an unknown
        // type.
        if (agent == null) {
            return;
        }
        agent.onError(adInfo.getErrorMessage());
    }

    public void onPause() {
    }

    public abstract String getName();

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * The splash agent's close takes no request, and one of the interstitial types reaches play
     * here rather than close.
     */
    public void closeAD(AdInfo adInfo) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 55) + adInfo.getType());
        String type = adInfo.getType();
        if (type.equals(StringDecoder.decode(new byte[]{}, 20))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 209))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(adInfo);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 232))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.play(adInfo);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 13))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 169))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adInfo);
            }
        } else {
            adInfo.setError("", StringDecoder.decode(new byte[]{}, 212));
        }
    }

    /**
     * The banner and splash agents also receive the screen callback adMediator; the other agents
     * get only the request.
     */
    public void openAD(AdInfo adInfo, AdScreen adMediator) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 151) + adInfo.getType());
        String type = adInfo.getType();
        // This type is accepted with no agent call and no error.
        if (type.equals(TextDecoder.decode(new byte[]{}, 20))) {
            // 该类型不做处理
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 136))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.load(adInfo, adMediator);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 116))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 17))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.checkAD(adInfo, adMediator);
            }
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 104))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.cancel(adInfo);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 99))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.display(adInfo);
            }
        } else {
            adInfo.setError("", TextDecoder.decode(new byte[]{}, 206));
        }
    }

    /**
     * initAgent is assigned before start, so the splash agent holds the adapter's init agent when
     * it starts; with no splash agent only an error is logged.
     */
    public void openSplash(String spaceType, String place, String tProjectId, String env) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.start(spaceType, place, tProjectId, env);
        } else {
            Logger.e(TAG, TextDecoder.decode(new byte[]{}, 36));
        }
    }


    public void loadAdSource(AdNetworkSource adRequest) {
        // Init starts only while an init agent exists and is not ready; each call made before
        // readiness calls init again.
        if (baseInitAgent != null && !baseInitAgent.isReady) {
            baseInitAgent.init(adRequest, new BaseInitAgent.InitCallback() {
            });
        }
    }

    public boolean init(Activity activity) {
        return true;
    }


    public void loadAndShowAD(AdInfo adInfo) {
    }

    /**
     * The default has no native ad and returns null, so callers must check for null.
     */
    public NativeAd getNativeAd(AdInfo adInfo) {
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes effect on the next loadAD; a value of n waits n * 1000 ms before dispatch.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
