/*
 * Routes ad requests to per-format Vivo agents by the request's type string, as a lazily created
 * singleton. init() builds the agents, forwards resume, pause and destroy of the tracked current
 * activity to them, and registers an SDK init callback. Until VivoAdManager reports success,
 * loadAD parks requests in adParamMap and openSplash parks one splash in splashParam and starts
 * SDK init. The callback replays both once init succeeds. init() must run before the dispatch and
 * lifecycle methods, because the agent fields stay null until then.
 */
package ad.nativeexpress.splash.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.common.text.codec.impl.StringDecoder;
import ad.common.text.codec.impl.TextDecoder;
import ad.nativeexpress.model.param.AdScreen;
import ad.nativeexpress.model.param.AdInfo;
import ad.nativeexpress.model.param.AdNetworkSource;
import ad.nativeexpress.splash.SplashAdManager;
import ad.sdk.icon.core.VivoIconAgent;
import ad.sdk.vivo.manager.VivoAdManager;
import app.sdk.vivo.common.VivoNativeAgent;
import ad.nativeexpress.util.app.lifecycle.ActivityTracker;
import ad.nativeexpress.util.log.core.Logger;

public class AdMediator {

    /**
     * Prepended to every log message this class writes.
     */
    public static String TAG = StringDecoder.decode(new byte[]{}, 24);

    private static AdMediator mInstance;
    private final int RESUME = 1;
    /**
     * Holds at most one splash request that arrived before SDK init succeeded. The init callback
     * consumes it and then sets it back to null, so it loads only once.
     */
    private AdInfo splashParam;
    private VivoBannerAgent mVivoAgent;
    private VivoVideoAgent mVivoVideoAgent;
    private SplashAdManager mVivoSplashAgent;
    private VivoNativeAgent mVivoNativeAgent;
    private VivoIconAgent mVivoIconAgent;
    private VivoPlaqueAgent mVivoPlaqueAgent;
    private VivoNativeMAgent mVivoNativeMAgent;

    private boolean isFirstSplash = true;

    /**
     * Queue of requests made before SDK init, keyed by getPosId(). A second request for the same
     * position replaces the first, so only the latest one is replayed.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdMediator getInstance() {

        if (mInstance == null) {
            mInstance = new AdMediator();
        }
        return mInstance;
    }

    /**
     * 清理超时广告
     */
    public void clearTimeOutAd(AdInfo adParam) {

        // Forwards the same request to all seven agents, so each one can drop whatever it holds
        // for it.
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.clearTimeOutAd(adParam);
        mVivoVideoAgent.clearTimeOutAd(adParam);
    }

    public void closeAD(AdInfo adParam) {

        String type = adParam.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 215), TAG + StringDecoder.decode(new byte[]{}, 35) + type + TextDecoder.decode(new byte[]{}, 177) + adParam.getDetail());

        //先比较类型的哈希值，再比较字符串
        switch (type.hashCode()) {
            // Only five type strings have a close path, and two of them (hash cases -985760068 and
            // 433879839) both close through mVivoPlaqueAgent. Any other type, including the native
            // types, falls to default and nothing is closed.
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, 30))) {
                    mVivoAgent.closeBanner(adParam);
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
                    mVivoPlaqueAgent.closeAD(adParam);
                }
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 254))) {
                    mVivoIconAgent.closeIconAd(adParam);
                }
                break;
            case 112202875:
                if (type.equals(TextDecoder.decode(new byte[]{}, 40))) {
                    mVivoVideoAgent.closeAD(adParam);
                }
                break;
            case 433879839:
                if (type.equals(TextDecoder.decode(new byte[]{}, 17))) {
                    mVivoPlaqueAgent.closeAD(adParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always returns true. Each call adds another set of lifecycle callbacks to the Application,
     * so a second call would forward every event twice.
     */
    public boolean init() {

        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new VivoNativeAgent();
        mVivoNativeMAgent = new VivoNativeMAgent();
        mVivoIconAgent = new VivoIconAgent();
        mVivoSplashAgent = new SplashAdManager();

        mVivoPlaqueAgent = new VivoPlaqueAgent();
        mVivoVideoAgent = new VivoVideoAgent();

        ActivityTracker.getContext().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Compares by identity with the activity ActivityTracker holds. Events from any
                // other activity are ignored, so agents follow only the tracked screen.
                if (ActivityTracker.getContext().getActivity() == activity) {

                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

                if (ActivityTracker.getContext().getActivity() == activity) {

                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                if (ActivityTracker.getContext().getActivity() == activity) {

                    onDestroy();
                }
            }
        });

        //初始化成功后加载缓存的广告
        VivoAdManager.getInstance().setInitCallback(new VivoAdManager.InitCallback() {

            @Override
            public void onSuccess() {

                // The parked splash is handled before the queue. It goes to the splash manager
                // only when its type equals the string checked here; otherwise it goes to the
                // native-M agent's loadMsg.
                if (splashParam != null) {

                    if (TextUtils.equals(splashParam.getType(), TextDecoder.decode(new byte[]{}, 116))) {

                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                // Each queued request goes back through loadAD, so it reaches the same type
                // dispatch as a request made after init.
                Iterator iterator = adParamMap.entrySet().iterator();

                while (iterator.hasNext()) {

                    Map.Entry entry = (Map.Entry) iterator.next();

                    AdInfo adInfo = (AdInfo) entry.getValue();

                    if (adInfo != null) {

                        //加载广告
                        loadAD(adInfo);
                    }
                }

                // Emptied after the replay so the same requests are not loaded again on a later
                // success callback.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Only starts SDK init when it has not already succeeded, using the app id carried by the
     * network source. Queued requests load later, when the callback fires.
     */
    public void initSDK(AdNetworkSource adRequest2) {

        if (!VivoAdManager.getInstance().isInitSuccess()) {

            String appId = adRequest2.getAppId();

            VivoAdManager.getInstance().init(ActivityTracker.getContext().getApplication(), appId);
        }
    }

    /**
     * 加载广告
     *
     * @param adInfo 请求广告参数
     */
    public void loadAD(AdInfo adInfo) {


        if (adInfo == null) {
            return;
        }
        // Before init succeeds, the request is only queued. This method does not start init;
        // initSDK or openSplash must do that, or the request never loads.
        if (!VivoAdManager.getInstance().isInitSuccess()) {

            Log.i(TextDecoder.decode(new byte[]{}, 239), TAG + TextDecoder.decode(new byte[]{}, 205) + adInfo.getType());
            adParamMap.put(adInfo.getPosId(), adInfo);
            return;
        }

        String type = adInfo.getType();
        Log.i(TextDecoder.decode(new byte[]{}, 10), TAG + TextDecoder.decode(new byte[]{}, 26) + type);
        //判断广告类型
        switch (type.hashCode()) {
            // Native, native-M, banner, plaque, icon and video types go to their agents. Three
            // hash cases share mVivoNativeAgent, and two each share mVivoNativeMAgent and
            // mVivoPlaqueAgent.
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[]{}, 36))) {
                    mVivoNativeAgent.loadAD(adInfo);
                }
                break;
            case -1733298371:
                if (type.equals(TextDecoder.decode(new byte[]{}, 175))) {
                    mVivoNativeAgent.loadAD(adInfo);
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 18))) {
                    mVivoNativeMAgent.loadMsg(adInfo);
                }
                break;
            case -1396342996:
                if (type.equals(TextDecoder.decode(new byte[]{}, 173))) {
                    mVivoAgent.loadBanner(adInfo);
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 23))) {
                    mVivoPlaqueAgent.loadAD(adInfo);
                }
                break;
            case -895866265:
                // This type, hash -895866265, is not fetched here. The request is only prepared
                // and marked loaded; openAD fetches and shows it through loadSplash under the same
                // hash case.
                if (type.equals(StringDecoder.decode(new byte[]{}, 217))) {
                    adInfo.prepare();
                    adInfo.markLoaded();
                }
                break;
            case 108417:
                if (type.equals(TextDecoder.decode(new byte[]{}, 181))) {
                    mVivoNativeAgent.loadAD(adInfo);
                }
                break;
            case 3226745:
                if (type.equals(TextDecoder.decode(new byte[]{}, 18))) {
                    mVivoIconAgent.loadIconAD(adInfo);
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 10))) {
                    mVivoVideoAgent.loadAD(adInfo);
                }
                break;
            case 115328330:
                if (type.equals(TextDecoder.decode(new byte[]{}, 17))) {
                    mVivoNativeMAgent.loadMsg(adInfo);
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 156))) {
                    mVivoPlaqueAgent.loadAD(adInfo);
                }
                break;
            case 2027751386:
                //该类型无需加载
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回键
     */
    public boolean onBackPressed() {

        // The result depends only on the video agent. The other agents are never asked about the
        // back key.
        return mVivoVideoAgent.onBackPressed();
    }

    /**
     * 执行onDestroy回调
     */
    public void onDestroy() {

        // Only the native and icon agents are told about destroy, even though more agents exist.
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * 执行onPause回调
     */
    public void onPause() {

        Logger.info(StringDecoder.decode(new byte[]{}, 62), TAG + TextDecoder.decode(new byte[]{}, 248));

        // Video, splash, native and native-M agents get pause; the banner, icon and plaque agents
        // are not notified. onResume notifies the same four.
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * 执行onResume方法
     */
    public void onResume() {

        Logger.info(TextDecoder.decode(new byte[]{}, 13), TAG + TextDecoder.decode(new byte[]{}, 178));

        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * 执行展示广告方法
     *
     * @param adInfo 展示广告参数
     * @param listener 广告接口回调
     */
    public void openAD(AdInfo adInfo, AdScreen listener) {

        String type = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 149), TAG + StringDecoder.decode(new byte[]{}, 138) + type + TextDecoder.decode(new byte[]{}, 33) + adInfo.getDetail());

        // Same hash-then-equals dispatch as loadAD, with the listener passed on. For hash
        // -895866265, the splash is loaded and shown in one step here, because loadAD only marked
        // it ready.
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(TextDecoder.decode(new byte[]{}, 168))) {
                    mVivoNativeMAgent.openSplash(adInfo, listener);
                }
                break;
            case -1396342996:
                if (type.equals(TextDecoder.decode(new byte[]{}, 242))) {
                    mVivoAgent.openBanner(adInfo, listener);
                }
                break;
            case -985760068:
                if (type.equals(TextDecoder.decode(new byte[]{}, 164))) {
                    mVivoPlaqueAgent.openAD(adInfo, listener);
                }
                break;
            case -895866265:
                if (type.equals(TextDecoder.decode(new byte[]{}, 70))) {
                    mVivoSplashAgent.loadSplash(adInfo.getPosId(), adInfo, listener);
                }
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 79))) {
                    mVivoIconAgent.openIconAd(adInfo, listener);
                }
                break;
            //视频
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 235))) {
                    mVivoVideoAgent.openAD(adInfo, listener);
                }
                break;
            case 433879839:
                if (type.equals(TextDecoder.decode(new byte[]{}, 104))) {
                    mVivoPlaqueAgent.openAD(adInfo, listener);
                }
                break;
            default:
                break;
        }

    }

    public void openSplash(AdInfo splashParam, String mTestAdType) {

        // Before init, the request is parked and init is started with its own app id. On replay
        // the callback picks the loader from the request's type, not from mTestAdType.
        if (!VivoAdManager.getInstance().isInitSuccess()) {

            this.splashParam = splashParam;

            // The request object was already stored in splashParam, so this extra parameter is
            // present when the callback replays it.
            splashParam.putParam(StringDecoder.decode(new byte[]{}, 252), TextDecoder.decode(new byte[]{}, 104));
            VivoAdManager.getInstance().init(ActivityTracker.getContext().getApplication(), splashParam.getAppId());
        } else if (TextUtils.equals(mTestAdType, StringDecoder.decode(new byte[]{}, 120))) {
            mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
        } else {
            // Creates the native-M agent if it is still null, so this branch works even when
            // init() has not built it.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new VivoNativeMAgent();
            }
            mVivoNativeMAgent.loadMsg(splashParam);
        }
    }

    public void openSplash(String mType, String mAppId, String mPosId, String mTestAdType) {

        // Builds a request from six entries: the four arguments plus two fixed key/value pairs.
        // AdInfo then reads type, app id and position from this map.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 60), mType);
        map.put(TextDecoder.decode(new byte[]{}, 94), mAppId);
        map.put(TextDecoder.decode(new byte[]{}, 225), mPosId);
        map.put(TextDecoder.decode(new byte[]{}, 160), mTestAdType);
        map.put(StringDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 82));
        map.put(TextDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 215));

        AdInfo adInfo = new AdInfo(map);

        if (!VivoAdManager.getInstance().isInitSuccess()) {

            // Parks the built request for the init callback, as the other overload does, but adds
            // no extra parameter first.
            splashParam = adInfo;

            VivoAdManager.getInstance().init(ActivityTracker.getContext().getApplication(), mAppId);
        } else {

            // mTestAdType must be non-null here, because equals is called on it directly, unlike
            // the null-tolerant check in the other overload.
            if (mTestAdType.equals(StringDecoder.decode(new byte[]{}, 120))) {
                mVivoSplashAgent.loadSplash(mPosId, adInfo, null);
            } else {
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoNativeMAgent();
                }
                mVivoNativeMAgent.loadMsg(adInfo);
            }
        }
    }
}
