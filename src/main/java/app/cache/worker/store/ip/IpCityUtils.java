/*
 * Fetches a JSON document over HTTP only while a cached preference string is empty, and stores
 * three of its string fields in preferences so that later reads need no request. A lazily created
 * shared instance gives access to the class. getIp and getCity only read stored strings, with an
 * empty string as the default. requestCity runs the fetch through a callback that parses the body,
 * writes the three values and logs the outcome.
 */
package app.cache.worker.store.ip;

import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.worker.store.net.HttpClient;
import app.cache.worker.store.net.HttpRequest;
import app.cache.worker.store.net.Response;
import app.cache.worker.store.prefs.PrefStore;
import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class IpCityUtils {

    public static IpCityUtils instance;
    public static String TAG = "NetIpCityUtils";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IpCityUtils getInstance() {
        if (null == instance) {
            instance = new IpCityUtils();
        }
        return instance;
    }

    public String getIp() {
        return PrefStore.getString(StringDecoder.decode(new byte[]{}, 145), "");
    }

    public String getCity() {
        return PrefStore.getString(StringDecoder.decode(new byte[]{}, 12), "");
    }

    /**
     * 请求ip地址
     */
    public void requestCity() {
        // An empty or absent value under this key starts the request. Any non-empty value skips it
        // entirely.
        String cachedValue = PrefStore.getString(TextDecoder.decode(new byte[]{}, 96), "");
        if (TextUtils.isEmpty(cachedValue)) {
            HttpClient.fetch().request(TextDecoder.decode(new byte[]{}, 144), null, new HttpRequest.Callback() {
                @Override
                public void onResponse(Response response) {
                    // An empty body is logged as a warning and nothing is stored.
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getBody());
                            // optString returns an empty string for a missing field, so absent
                            // fields are still written, as empty strings.
                            String firstValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 245));
                            String secondValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 1));
                            String thirdValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, 138));
                            PrefStore.putString(TextDecoder.decode(new byte[]{}, 25), secondValue);
                            PrefStore.putString(TextDecoder.decode(new byte[]{}, 76), firstValue);
                            PrefStore.putString(StringDecoder.decode(new byte[]{}, 253), thirdValue);
                            Logger.i(TAG, StringDecoder.decode(new byte[]{}, 137) + secondValue + TextDecoder.decode(new byte[]{}, 32) + firstValue + TextDecoder.decode(new byte[]{}, 75) + thirdValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.i(TAG, TextDecoder.decode(new byte[]{}, 221) + e.getMessage());
                        }

                    } else {
                        Logger.w(TAG, StringDecoder.decode(new byte[]{}, 36));
                    }
                }
            }, StringDecoder.decode(new byte[]{}, 215));
        }
    }

}
