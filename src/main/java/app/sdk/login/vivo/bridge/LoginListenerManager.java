/*
 * Registers a vivo account callback that logs each login, cancel and logout event and forwards it
 * first to the AdEvent passed at registration, then to the shared entries listener. Separately it
 * keeps a list of ResultCallbacks waiting for one result string. addCallback enlists a callback
 * and then calls dispatchResult with the stored activityLayouts, either at once when a stored
 * preference flag is true or two seconds later on the main thread. dispatchResult falls back to a
 * saved preference string when the value is empty, hands it to each waiting callback and removes
 * each one, so a callback hears one result per addCallback.
 */
package app.sdk.login.vivo.bridge;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.StringDecoder3;
import app.cache.worker.store.callback.AdEvent;
import app.sdk.common.base.util.AsyncRunner;
import app.cache.worker.store.prefs.PrefStore;
import app.sdk.common.base.util.Trace;

/**
 * 游戏登录侦听器管理器
 */
public class LoginListenerManager {

    /**
     * The result string handed to callbacks; it is set directly, by dispatchResult, or from
     * PrefStore when empty.
     */
    public String activityLayouts;
    /**
     * The shared instance, created by getInstance on its first call.
     */
    public static LoginListenerManager adCache;
    /**
     * A second listener, besides the one passed to register, that receives every account event
     * while it is set.
     */
    public AdEvent entries;
    /**
     * Callbacks waiting for a result; the list is copy-on-write, so dispatchResult can remove
     * entries while it iterates.
     */
    public CopyOnWriteArrayList<app.cache.worker.store.callback.ResultCallback> application = new CopyOnWriteArrayList<>();

    /**
     * 原样返回传入的登录信息
     */
    public static LoginInfo loginInfo(LoginInfo info) {
        return info;
    }

    public static String activityLayoutsOf(LoginListenerManager mediator) {
        return mediator.activityLayouts;
    }

    public static AdEvent entriesOf(LoginListenerManager mediator) {
        return mediator.entries;
    }

    /**
     * Creates the instance only while adCache is null and returns that same instance on later
     * calls.
     */
    public static LoginListenerManager getInstance() {
        if (adCache == null) {
            synchronized (LoginListenerManager.class) {
                adCache = new LoginListenerManager();
            }
        }
        return adCache;
    }

    public void setActivityLayouts(String data) {
        activityLayouts = data;
    }

    /**
     * 注册登录侦听器接口
     */
    public void register(Activity activity, AdEvent events) {
        // The anonymous callback keeps the events argument given here; events may be null, and
        // that is checked again at each event.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            /**
             * 登录回调
             * @param openId OpenID。
             * @param authToken 帐号授权令牌。
             * @param userName 用户昵称。
             */
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
                // 日志中不写出令牌本身
                String message = StringDecoder3.decode(new byte[]{}, 6) + (authToken == null ? "null" : "***");
                Trace.logInfo(StringDecoder3.decode(new byte[]{}, 130), message);
                // Packs the three login values into a LoginInfo before they are forwarded.
                LoginInfo info = new LoginInfo();
                info.setAuthToken(authToken);
                info.setUserName(userName);
                info.setOpenId(openId);
                LoginListenerManager.loginInfo(info);
                // Forwards to the register-time listener first and then to the shared entries
                // listener; a null listener is skipped.
                if (events != null) {
                    events.onVivoAccountLogin(openId, authToken, userName);
                }
                // Reads entries through the accessor at each event, so a listener set after
                // register still receives later events.
                if (LoginListenerManager.entriesOf(LoginListenerManager.this) != null) {
                    LoginListenerManager.entriesOf(LoginListenerManager.this).onVivoAccountLogin(openId, authToken, userName);
                }
            }

            /**
             * 取消登录回调
             */
            @Override
            public void onVivoAccountLoginCancel() {
                // Cancel is logged at error level and forwarded in the same order as login, with
                // the same null checks.
                Trace.logError(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 235));
                if (events != null) {
                    events.onVivoAccountLoginCancel();
                }
                if (LoginListenerManager.entriesOf(LoginListenerManager.this) != null) {
                    LoginListenerManager.entriesOf(LoginListenerManager.this).onVivoAccountLoginCancel();
                }
            }

            /**
             * 退出登录回调
             * @param type 退出登录的方式。
             */
            @Override
            public void onVivoAccountLogout(int type) {
                // Logs the logout type, then forwards it in the same order as login.
                String message = StringDecoder.decode(new byte[]{}, 171) + type;
                Trace.logError(StringDecoder3.decode(new byte[]{}, 94), message);
                if (events != null) {
                    events.onVivoAccountLogout(type);
                }
                if (LoginListenerManager.entriesOf(LoginListenerManager.this) != null) {
                    LoginListenerManager.entriesOf(LoginListenerManager.this).onVivoAccountLogout(type);
                }
            }
        });
    }

    /**
     * 添加回调地址容器
     */
    public void addCallback(app.cache.worker.store.callback.ResultCallback callback) {
        // Adds the callback only once, so registering it again before a dispatch does not deliver
        // the result twice.
        if (!application.contains(callback)) {
            application.add(callback);
        }
        // With the flag true the result goes out now; otherwise it goes out after 2000 ms, and
        // activityLayouts is read at that time, not when the callback was added.
        if (PrefStore.getBoolean(StringDecoder3.decode(new byte[]{}, 247), false)) {
            dispatchResult(activityLayouts);
        } else {
            AsyncRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(activityLayouts);
                }
            }, 2000L);
        }
    }

    /**
     * 分发结果
     */
    public void dispatchResult(String data) {
        // Overwrites the stored value with the argument. For example, dispatchResult(null) or
        // dispatchResult("") replaces it with the saved preference string, which defaults to
        // empty.
        activityLayouts = data;
        if (activityLayouts == null || activityLayouts.isEmpty()) {
            activityLayouts = PrefStore.getString(StringDecoder3.decode(new byte[]{}, 45), "");
        }
        // 遍历回调数据容器，将数据回调给各个地址
        if (application == null) {
            return;
        }
        // Iterates a snapshot of the list, so removing each entry does not disturb the loop;
        // callbacks added during the loop wait for the next dispatch.
        for (app.cache.worker.store.callback.ResultCallback decoder3 : application) {
            // A null entry is not called, but it is still removed.
            if (decoder3 != null) {
                decoder3.onResult(activityLayouts);
            }
            application.remove(decoder3);
        }
    }
}
