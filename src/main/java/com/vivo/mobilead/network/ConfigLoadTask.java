/*
 * Fetches the remote config for an app id. The constructor builds an EncryptedRequest carrying the
 * app id and a timestamp, parsed by AdResponseParser. call() runs it, hands the RemoteConfig to
 * the callback and returns it. A RequestException goes to onError and gives a null return.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.RemoteConfig;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import textguard.codec.codec.decoder.decoder.AdMediator;

public class ConfigLoadTask implements Callable<RemoteConfig> {

    private ConfigCallback callback;
    private EncryptedRequest request;

    public ConfigLoadTask(String appId, ConfigCallback callback) {
        this.callback = callback;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AdMediator.timer(new byte[]{}, 21), appId);
        // The timestamp is taken at construction, not at call(), so a task built long before it
        // runs sends the older time.
        params.put(AdMediator.timer(new byte[]{}, 83), String.valueOf(TimeUtils.getTimestamp()));
        request = new EncryptedRequest(2, ApiConstants.AD_RESPONSE_URL, params, null, new AdResponseParser());
    }

    @Override
    public RemoteConfig call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        RemoteConfig result = null;
        try {
            result = (RemoteConfig) task.execute();
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(e.getCode(), e.getMessage());
            }
        }
        return result;
    }
}
