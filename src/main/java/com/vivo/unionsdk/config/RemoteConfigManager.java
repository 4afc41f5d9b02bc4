/*
 * Process-wide holder of remote config. init binds it to the application context, storage and a
 * main-thread handler, and must run before any other call, because those fields start out null.
 * fetchConfig registers a listener and then either posts the listeners at once, when the stored
 * config already covers the parameters or is still fresh, or sends a request. That request's
 * ConfigLoadCallback fills storage, posts the listeners and clears the loading flag.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.action.CookieSync;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import guard.text.text.codec.codec.AdMediator;
import guard.text.text.codec.codec.StringDecoder3;

public class RemoteConfigManager {
  /**
   * The stored cache length is in minutes and is multiplied by this; CACHE_MINUTES is used when
   * none is stored.
   */
  private static long MINUTE_MILLIS = 60 * 1000L;
  private static long CACHE_MINUTES = 60L;

  private ConfigStorage storage;
  private Context context;
  private Handler handler;
  /**
   * fetchConfig appends listeners here and nothing in this class removes them; a Vector's methods
   * are synchronized.
   */
  private List<LoadListener> callbacks;
  /**
   * Set true when a request starts and cleared by ConfigLoadCallback on either outcome.
   */
  private boolean loading;

  public interface LoadListener {
    void onFinished();
  }

  private RemoteConfigManager() {}

  public static RemoteConfigManager getInstance() {
    return InstanceHolder.getInstance();
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
    this.storage = new ConfigStorage(this.context);
    callbacks = new Vector<>();

    // handler for callbacks in main thread
    handler = new Handler(Looper.getMainLooper());
  }

  void postCallbacks() {
    // Each call posts a new dispatcher to the main looper, so listeners run on the main thread
    // whichever thread finishes the load.
    handler.post(new CallbackDispatcher(this));
  }

  ConfigStorage getStorage() {
    return storage;
  }

  Context getContext() {
    return context;
  }

  List<LoadListener> getCallbacks() {
    return callbacks;
  }

  void setLoading(boolean loading) {
    this.loading = loading;
  }

  public String getString(String key, String defaultValue) {
    return storage.getString(key, defaultValue);
  }

  public void fetchConfig(String urlParams, LoadListener callback) {
    Logger.debug(AdMediator.decodeS(new byte[]{}, 117), AdMediator.decodeS(
        new byte[]{}, 108) + urlParams);

    if (callback != null) {
      callbacks.add(callback);
    }

    // check whether the stored value already contains these parameters
    boolean apiLoaded = false;
    String str = getString(AdMediator.decodeS(new byte[]{}, 200), "");
    // An empty urlParams never counts as already loaded, since every string contains the empty
    // string.
    if (!TextUtils.isEmpty(urlParams) && str.contains(urlParams)) {
      Logger.debug(StringDecoder3.decodeS(new byte[]{}, 241),
          StringDecoder3.decodeS(new byte[]{}, 195));
      apiLoaded = true;
    }

    // time of the last successful refresh
    long cacheHours = ClientInfo.getInstance(context).getCacheDuration();

    boolean cacheValid = false;
    // the cache stays valid for the configured number of minutes after the last refresh
    try {
      // A stored value of 60 gives 60 × 60,000 = 3,600,000 ms. The int is widened to long before
      // multiplying, so it cannot overflow. A non-numeric value throws, is logged and leaves
      // cacheValid false, which forces a request.
      long cacheMillis = Integer.parseInt(
          storage.getString(AdMediator.decodeS(new byte[]{}, 95),
              String.valueOf(CACHE_MINUTES))) * MINUTE_MILLIS;
      Logger.debug(AdMediator.decodeS(new byte[]{}, 219),
          AdMediator.decodeS(new byte[]{}, 179) + cacheMillis);
      Logger.debug(AdMediator.decodeS(new byte[]{}, 145),
          AdMediator.decodeS(new byte[]{}, 245) + cacheHours);
      Logger.debug(AdMediator.decodeS(new byte[]{}, 169),
          AdMediator.decodeS(new byte[]{}, 249) + System.currentTimeMillis());

      // The cache counts as fresh only when the cache length plus the ClientInfo value lies beyond
      // the current time.
      cacheValid = cacheMillis + cacheHours > System.currentTimeMillis();
    } catch (Exception e) {
      Logger.error(AdMediator.decodeS(new byte[]{}, 47),
          AdMediator.decodeS(new byte[]{}, 4) + e);
    }

    if (apiLoaded || cacheValid) {
      postCallbacks();
      return;
    }

    // With a nonzero ClientInfo value, listeners are posted now and posted again when the request
    // ends, so a listener can be notified twice.
    if (cacheHours != 0) {
      postCallbacks();
    }

    // cache is stale, request config from server
    requestConfig(urlParams);
  }

  private void requestConfig(String params) {
    loading = true;

    HashMap<String, String> map = new HashMap<>();
    map.put(AdMediator.decodeS(new byte[]{}, 232), StringDecoder3.decodeS(new byte[]{}, 13));
    map.put(StringDecoder3.decodeS(new byte[]{}, 223), params);
    map.put(AdMediator.decodeS(new byte[]{}, 144), StringDecoder3.decodeS(new byte[]{}, 191));

    // On Android 10 and later, three values are copied from a fresh ConfigStorage, and any that
    // are missing are sent as empty strings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ConfigStorage prefsStorage = new ConfigStorage(context);
      String firstStored = prefsStorage.getString(AdMediator.decodeS(new byte[]{}, 85), "");
      map.put(StringDecoder3.decodeS(new byte[]{}, 85), firstStored);
      String secondStored = prefsStorage.getString(StringDecoder3.decodeS(new byte[]{}, 248), "");
      map.put(AdMediator.decodeS(new byte[]{}, 207), secondStored);
      String thirdStored = prefsStorage.getString(AdMediator.decodeS(new byte[]{}, 84), "");
      map.put(AdMediator.decodeS(new byte[]{}, 231), thirdStored);
    }

    SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(context);
    // The token is added only when this preference is set; it is treated as false when absent.
    if (pf.getBoolean(AdMediator.decodeS(new byte[]{}, 52), false)) {
      map.put(StringDecoder3.decodeS(new byte[]{}, 107), ResUtil.getToken(AppUtils.getAppKey(context)));
    }

    map.put(StringDecoder3.decodeS(new byte[]{}, 228), CookieSync.getInstance(context).getDeviceId());
    HttpRequest.post(ResUtil.SERVER_URL, map, new ConfigLoadCallback(this),
            new ConfigParser(context));
  }

  public static class InstanceHolder {
    /**
     * The instance is created when the holder class is first loaded, so class initialization
     * yields one instance without locking.
     */
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
      return INSTANCE;
    }
  }
}
