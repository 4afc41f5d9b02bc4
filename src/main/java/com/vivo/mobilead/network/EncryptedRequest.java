/*
 * Builds an ad request whose parameter map starts from the caller's map plus device info, and
 * whose final URL is computed once, lazily, in getUrl and cached in body. While isCanceled() is
 * true, getUrl either encrypts the filled URL when getRequestId() is 1, or otherwise merges
 * decryptParams output into params and later strips the getEmptyStrings keys; setFinished records
 * whether the cipher step worked. Because getHeaders returns that same params map, headers read
 * after getUrl reflect these changes. parseResponse turns the response body into a JSONObject and
 * hands it to the optional parser.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.text.codec.cipher.decoder.AdMediator;
import guard.text.codec.cipher.decoder.StringDecoder3;

/**
 * 描述：接口请求类
 */
public class EncryptedRequest extends NetRequest {

    /**
     * Cached result of getUrl; stays empty until the first call, after which the URL is not
     * rebuilt.
     */
    private String body;
    public HashMap<String, String> params;
    private BaseJsonParser parser;


    /**
     * The map kept is the caller's own instance, not a copy, when one is given; a null map is
     * replaced by an empty one before device info is added.
     */
    public EncryptedRequest(int type, String url, HashMap<String, String> params, Listener listener, BaseJsonParser parser) {
        super(type, url, listener);
        this.params = params;
        this.parser = parser;
        // This flag selects the cipher branches in getUrl, so every new request takes them unless
        // it is cleared before getUrl runs.
        this.setCanceled(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.putDeviceInfo(this.params);
    }


    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            byte[] data = new byte[0];
            try {
                // If reading fails the empty array remains, which yields an empty string and then
                // a JSONException, so the request fails with 402120.
                data = HttpUtils.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset comes from the response headers, falling back to the decoded default; an
            // unknown charset raises UnsupportedEncodingException, caught below and reported as
            // 402121.
            String str = new String(data, HttpUtils.findParamOrDefault(response.headers, StringDecoder3.decode(new byte[]{}, 244)));
            String identity;
            JSONObject jsonObject;
            try {
                identity = HttpUtils.passThrough(str);
                jsonObject = new JSONObject(identity);
                LogUtil.d(StringDecoder3.decode(new byte[]{}, 144), StringDecoder3.decode(new byte[]{}, 189) + identity);
            } catch (JSONException e) {
                LogUtil.e(StringDecoder3.decode(new byte[]{}, 54), AdMediator.timer(new byte[]{}, 55), e);
                // Code 402120 marks text that is not valid JSON; any other failure in this block
                // becomes 402121.
                throw new RequestException(402120, AdMediator.timer(new byte[]{}, 175));
            } catch (Exception e) {
                LogUtil.e(AdMediator.timer(new byte[]{}, 197), AdMediator.timer(new byte[]{}, 91), e);
                throw new RequestException(402121, StringDecoder3.decode(new byte[]{}, 35));
            }
            if (parser != null) {
                return parser.parseResponse(jsonObject);
            }
            // A null parser means the caller gets null rather than the JSON.
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(AdMediator.timer(new byte[]{}, 253), AdMediator.timer(new byte[]{}, 96), e);
        } catch (JSONException e) {
            LogUtil.e(StringDecoder3.decode(new byte[]{}, 61), StringDecoder3.decode(new byte[]{}, 136), e);
        }
        // Reached only after an encoding or parser JSONException, both mapped to 402121.
        throw new RequestException(402121, AdMediator.timer(new byte[]{}, 61));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(body)) {
            String encryptStr = "";
            boolean cryptoSuc = true;
            CipherHelper pBECipher = CipherHelper.getInstance();
            String baseUrl = super.getUrl();
            // For request id 1, placeholders are filled and the query is built from either the
            // encrypted string or the plain URL, depending on whether encryption ran and
            // succeeded.
            if (getRequestId() == 1) {
                baseUrl = RequestParams.fillPlaceholders(baseUrl, params);
                if (isCanceled()) {
                    try {
                        encryptStr = pBECipher.encrypt(baseUrl, pBECipher.getKey());
                    } catch (Throwable th) {
                        cryptoSuc = false;
                        VOpenLog.w(StringDecoder3.decode(new byte[]{}, 194), StringDecoder3.decode(new byte[]{}, 5) + th.getMessage());
                    }
                }
                String query;
                if (isCanceled() && cryptoSuc) {
                    query = HttpUtils.mergeAndPost(baseUrl, false, encryptStr, false);
                    baseUrl = HttpUtils.appendQueryParam(encryptStr, AdMediator.timer(new byte[]{}, 23), query);
                } else {
                    query = HttpUtils.mergeAndPost(baseUrl, true, "", false);
                    baseUrl = HttpUtils.appendQueryParam(baseUrl, AdMediator.timer(new byte[]{}, 135), query);
                }
                LogUtil.d(StringDecoder3.decode(new byte[]{}, 114), StringDecoder3.decode(new byte[]{}, 57) + baseUrl);
            } else {
                if (isCanceled()) {
                    try {
                        byte[] key = pBECipher.getKey();
                        // Only the getEmptyStrings keys are passed to decryptParams; any non-empty
                        // result overwrites matching entries in params.
                        Map<String, String> map = RequestParams.filterKeys(params, RequestParams.getEmptyStrings());
                        Map<String, String> decryptMap = pBECipher.decryptParams(map, key);
                        if (decryptMap != null && decryptMap.size() > 0) {
                            params.putAll(decryptMap);
                        }
                    } catch (Throwable th) {
                        cryptoSuc = false;
                        // A cipher failure is reported and logged, and the unmodified params are
                        // still posted below.
                        ErrorReporter.getInstance().report(th);
                        VOpenLog.w(StringDecoder3.decode(new byte[]{}, 228), AdMediator.timer(new byte[]{}, 186) + th.getMessage());
                    }
                }
                HttpUtils.postAndStore(baseUrl, params);
                if (isCanceled() && cryptoSuc) {
                    // The keys are removed only after a successful cipher step, so they stay in
                    // params when it failed or was skipped.
                    for (String key2 : RequestParams.getEmptyStrings()) {
                        params.remove(key2);
                    }
                }
            }
            body = baseUrl;
            // Records whether the cipher step succeeded; it stays true when isCanceled() is false
            // and no cipher ran.
            setFinished(cryptoSuc);
        }
        return body;
    }
}
