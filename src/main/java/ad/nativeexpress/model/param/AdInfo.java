/*
 * Carries one ad request's string params and turns agent callbacks into AdEvents for a single
 * Listener. Each instance takes a new id from a shared counter. The ready, shown and finished
 * flags make READY, SHOW and FINISH go out once until the flags are cleared. The alias methods
 * after event all route into the same few event methods.
 */
package ad.nativeexpress.model.param;

import android.util.Log;

import app.sdk.vivo.common.WrapperTable;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request of the game: its params (type, position id, app id, ...) and the events the agents report on it,
 * which go to the request's listener (the game shell) under one event name each.
 */
public class AdInfo {
    public static final String KEY_TYPE = "type";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NEED_RESIZE = "needResize";
    public static final String KEY_MATERIAL = "material";

    public enum AdEvent {
        READY, LOAD_FAIL, SHOW, SHOW_FAIL, CLICK, DISMISS, CLOSE, FINISH, REWARD
    }

    public interface Listener {
        void onEvent(AdInfo ad, AdEvent event, String code, String message);
    }

    private static final String TAG = "AdInfo";
    /**
     * Shared by all instances and changed only under the class lock, so two requests never get the
     * same id: the first gets 1, the next 2.
     */
    private static int lastId;

    private final int id;
    private final Map<String, String> params;
    private Listener listener;
    private String errorCode = "";
    private String errorMessage = "";
    private boolean ready;
    private boolean shown;
    private boolean finished;

    public AdInfo(Map<String, String> params) {
        // A null map becomes an empty one; a map that is given is kept, not copied, so later
        // changes by the caller show through.
        this.params = params == null ? new HashMap<String, String>() : params;
        synchronized (AdInfo.class) {
            id = ++lastId;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** An event of an ad that has no request of the game (a splash loaded without one). */
    public static void report(String tag, AdEvent event, String posId) {
        Log.i(TAG, "report " + event + " " + posId);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return params.get(KEY_TYPE);
    }

    public String getPosId() {
        return params.get(KEY_POS_ID);
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    public String getSource() {
        return params.get(KEY_SOURCE);
    }

    public String getPosition() {
        return params.get(KEY_POSITION);
    }

    /**
     * The params map's toString, e.g. the keys and values of every param.
     */
    public String getDetail() {
        return params.toString();
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Overwrites the earlier code and message and logs a warning; it sends no event by itself.
     */
    public void setError(String code, String message) {
        errorCode = code;
        errorMessage = message;
        Log.w(TAG, "ad " + id + " " + getType() + ": " + code + " " + message);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** A new load of this request starts. */
    public void prepare() {
        ready = false;
        shown = false;
        finished = false;
    }

    public void markLoaded() {
        onReady();
    }

    public void onReady() {
        // A repeated ready callback is dropped; ready is cleared again only by onFailed, onClose,
        // finish or prepare.
        if (!ready) {
            ready = true;
            event(AdEvent.READY, "", "");
        }
    }

    public void onShow() {
        // Only prepare clears shown, so SHOW goes out once per load, even after a close.
        if (!shown) {
            shown = true;
            event(AdEvent.SHOW, "", "");
        }
    }

    /**
     * Clicks are not deduplicated; each one sends CLICK.
     */
    public void onClick() {
        event(AdEvent.CLICK, "", "");
    }

    public void onFailed(String tag, String detail, String code, String message) {
        // Clearing ready lets a later successful load report READY again.
        ready = false;
        setError(code, message);
        event(AdEvent.LOAD_FAIL, code, message);
    }

    /**
     * Unlike a load failure, a show failure leaves the ready flag as it is.
     */
    public void onShowFailed(String tag, String detail, String code, String message) {
        setError(code, message);
        event(AdEvent.SHOW_FAIL, code, message);
    }

    public void onDismiss() {
        event(AdEvent.DISMISS, "", "");
    }

    public void onClose() {
        // Clears ready but not shown, so showing the same load again sends no second SHOW.
        ready = false;
        event(AdEvent.CLOSE, "", "");
    }

    /** The player earned the reward of this ad. */
    public void onReward() {
        event(AdEvent.REWARD, "", "");
    }

    /** The ad is over; its request ends once. */
    public void finish() {
        // Only the first finish reports FINISH; it also clears ready.
        if (!finished) {
            finished = true;
            ready = false;
            event(AdEvent.FINISH, "", "");
        }
    }

    private void event(AdEvent event, String code, String message) {
        Log.i(TAG, "ad " + id + " " + getType() + " " + event);
        // With no listener set, events are only logged.
        if (listener != null) {
            listener.onEvent(this, event, code, message);
        }
    }

    // The agents' other names for the same request members and events.

    public int getAdId() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public String getCodeId() {
        return getPosId();
    }

    /** A param of the request, "" when it has none. */
    public String getParam(String key) {
        // Returns "" for a param that is absent, where the getters above return null.
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * Any param by key, null when absent, unlike getParam.
     */
    public String getSource(String key) {
        return params.get(key);
    }

    public boolean isNeedResize() {
        // parseBoolean gives true only for "true" in any case; a missing param gives false.
        return Boolean.parseBoolean(params.get(KEY_NEED_RESIZE));
    }

    public boolean getShowInfo() {
        return shown;
    }

    public void load() {
        onReady();
    }

    /** The native agent's ready, with the material kind of the loaded ad. */
    public void onSuccess(WrapperTable.MaterialType materialType) {
        // The material param is written before READY so the listener can read it; it is
        // overwritten on every success, even when READY is not sent again.
        putParam(KEY_MATERIAL, materialType.name());
        onReady();
    }

    public void onLoaded() {
        onReady();
    }

    public void markReady() {
        onReady();
    }

    public void notifyReady() {
        onReady();
    }

    public void reportReady() {
        onReady();
    }

    public void reportLoadSuccess() {
        onReady();
    }

    public void onShown() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void reportShowDone() {
        onShow();
    }

    public void onClicked() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    /**
     * The four-argument onError is a load failure (LOAD_FAIL); the two-argument one below is a
     * show failure (SHOW_FAIL).
     */
    public void onError(String tag, String detail, String code, String message) {
        onFailed(tag, detail, code, message);
    }

    public void reportLoadFailed(String code, String message) {
        onFailed("", "", code, message);
    }

    public void onError(String code, String message) {
        onShowFailed("", "", code, message);
    }

    public void reportError(String tag, String detail, String code, String message) {
        onShowFailed(tag, detail, code, message);
    }

    public void reportShowFailed(String code, String message) {
        onShowFailed("", "", code, message);
    }

    public void onNotFound(String tag, String detail, String code, String message) {
        onShowFailed(tag, detail, code, message);
    }

    public void reportClose() {
        onClose();
    }

    /**
     * Same as onClose: reports CLOSE and clears ready.
     */
    public void release() {
        onClose();
    }

    /**
     * Same as finish: reports FINISH only once.
     */
    public void recycle() {
        finish();
    }

    /** The reward video agent's name for a granted reward. */
    public void pause() {
        onReward();
    }
}
