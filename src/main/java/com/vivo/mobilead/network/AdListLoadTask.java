/*
 * Builds the whole parameter map for an ad list request in the constructor and wraps it in an
 * EncryptedRequest whose AdListParser gets the same ad type and show count. call() then runs that
 * request through HttpRequestTask on whichever thread executes the Callable. The result reaches
 * the caller twice: through the optional LoadCallback and as the return value. A RequestException
 * goes to the callback with its code and message and becomes a null return, while any other
 * exception propagates out of call().
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.cache.DeviceIdHelper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Dimensions;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.DeviceInfoManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.NetTypeHelper;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import textguard.codec.codec.decoder.decoder.AdMediator;
import textguard.codec.codec.decoder.decoder.StringDecoder3;

public class AdListLoadTask implements Callable<List<AdInfo>> {

    /**
     * The request is fixed at construction, so later changes to prefs, network type or device
     * state do not reach a task that already exists.
     */
    private EncryptedRequest request;
    private LoadCallback listener;

    public AdListLoadTask(String adId, String positionId, int adType, int md5, int adContentIsLandingPage,
            int apkRepair, int appCurrentVersion, Map<String, String> cpd, HashMap<String, String> images,
            LoadCallback listener, int couldShowCount, int splash, String authCode, String openId, int ver, int flag) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AdMediator.timer(new byte[]{}, 204), adId);
        params.put(StringDecoder3.decode(new byte[]{}, 12), authCode);

        // cpd entries are merged after the ad id and auth code, so a matching cpd key replaces
        // either of them, and any later put with the same key replaces the cpd value.
        if (cpd != null) {
            params.putAll(cpd);
        }
        // -1 marks splash as absent; every other value, 0 included, is sent.
        if (splash != -1) {
            params.put(AdMediator.timer(new byte[]{}, 173), String.valueOf(splash));
        }
        if (!TextUtils.isEmpty(openId)) {
            params.put(StringDecoder3.decode(new byte[]{}, 81), openId);
        }
        // A ver of 0 is left out, whereas flag on the next line is sent even when it is 0.
        if (ver != 0) {
            params.put(StringDecoder3.decode(new byte[]{}, 108), String.valueOf(ver));
        }
        params.put(StringDecoder3.decode(new byte[]{}, 80), String.valueOf(flag));

        // A null position id becomes an empty string, so the map stores "" on the position line
        // rather than null.
        if (positionId == null) {
            positionId = "";
        }
        // Each request gets exactly one type-specific set: type 2 adds a stored pref int (1 when
        // unset) plus a fixed pair, 4 adds md5, and 5 adds couldShowCount. Any other type gets the
        // current timestamp instead, so adType 3 sends a timestamp but no md5.
        switch (adType) {
            case 2:
                params.put(StringDecoder3.decode(new byte[]{}, 242),
                        String.valueOf(PrefsManager.getPrefs().getInt(AdMediator.timer(new byte[]{}, 133), 1)));
                params.put(AdMediator.timer(new byte[]{}, 171), AdMediator.timer(new byte[]{}, 130));
                break;
            case 4:
                params.put(StringDecoder3.decode(new byte[]{}, 42), String.valueOf(md5));
                break;
            case 5:
                params.put(StringDecoder3.decode(new byte[]{}, 250), String.valueOf(couldShowCount));
                break;
            default:
                params.put(AdMediator.timer(new byte[]{}, 213), String.valueOf(TimeUtils.getTimestamp()));
                break;
        }
        params.put(AdMediator.timer(new byte[]{}, 132), String.valueOf(adContentIsLandingPage));
        params.put(AdMediator.timer(new byte[]{}, 153), positionId);

        // The image map is sent as Base64 of its JSON text, and the entry is skipped when that
        // JSON text is empty.
        String imgJsonStr = HttpUtils.toJsonString(images);
        if (!TextUtils.isEmpty(imgJsonStr)) {
            String imgs = HttpUtils.encodeBase64(imgJsonStr);
            params.put(AdMediator.timer(new byte[]{}, 23), imgs);
        }

        params.put(StringDecoder3.decode(new byte[]{}, 20), AppUtils.getInstance().getVersion());
        // The network type is added only when the device check passes and AppUtils reports
        // enabled.
        if (SystemUtils.isVivoPhone() && AppUtils.getInstance().isEnabled()) {
            String netType = NetTypeHelper.getInstance().getNetType(adType);
            params.put(AdMediator.timer(new byte[]{}, 91), netType);
        }
        // Without a context from AppManager, both screen size and device id are left out.
        Context context = AppManager.getInstance().getContext();
        if (context != null) {
            Dimensions dimension = DeviceInfoManager.getInstance().getDimensions(context);
            if (dimension != null) {
                int width = dimension.getWidth();
                int height = dimension.getHeight();
                params.put(StringDecoder3.decode(new byte[]{}, 150), String.valueOf(width));
                params.put(AdMediator.timer(new byte[]{}, 247), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                String deviceId = DeviceIdHelper.getDeviceId(context);
                params.put(StringDecoder3.decode(new byte[]{}, 216), deviceId);
            }
        }
        // apkRepair is sent only for the pair (2, 5): adContentIsLandingPage 2 with adType 5 adds
        // it, but (2, 4) does not.
        if (2 == adContentIsLandingPage && 5 == adType) {
            params.put(StringDecoder3.decode(new byte[]{}, 208), String.valueOf(apkRepair));
        }
        params.put(AdMediator.timer(new byte[]{}, 222), String.valueOf(appCurrentVersion));

        request = new EncryptedRequest(2, ApiConstants.AD_LIST_URL, params, null, new AdListParser(adType, couldShowCount));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        List<AdInfo> result = null;
        try {
            // The unchecked cast depends on AdListParser yielding a List<AdInfo>.
            result = (List<AdInfo>) task.execute();
            if (listener != null) {
                // The callback runs on the calling thread before the result is returned.
                listener.onSuccess(result);
            }
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getCode(), e.getMessage());
            }
        }
        return result;
    }
}
