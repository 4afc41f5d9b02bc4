package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdResponse2;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import textguard.codec.codec.decoder.decoder.AdMediator;

public class ConfigLoadTask implements Callable<AdResponse2> {

    private ConfigCallback callback;
    private EncryptedRequest request;

    public ConfigLoadTask(String appId, ConfigCallback callback) {
        this.callback = callback;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AdMediator.timer(new byte[]{}, 21), appId);
        params.put(AdMediator.timer(new byte[]{}, 83), String.valueOf(TimeUtils.getTimestamp()));
        request = new EncryptedRequest(2, ApiConstants.AD_RESPONSE_URL, params, null, new AdResponseParser());
    }

    @Override
    public AdResponse2 call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        AdResponse2 result = null;
        try {
            result = (AdResponse2) task.execute();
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
