/*
 * Builds JSON payloads describing the SDK, app and device, and turns them, or any string, into
 * Base64 text of CipherUtils output. buildSdkInfo and buildRequestInfo each collect fields into a
 * JSONObject and pass its text to gzipEncode. They return "" if any step throws, so callers never
 * see an exception from them. gzipDecode reverses the Base64 and CipherUtils steps.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.common.Encoding;
import com.qq.e.comm.plugin.report.EventReporter;

import org.json.JSONObject;

import shield.strings.strings.decode.decode.AdMediator;
import shield.strings.strings.decode.decode.StringDecoder3;

public class PayloadCodec {

    private static final String TAG = StringDecoder3.decode(new byte[]{}, 0x59);

    public static String buildSdkInfo() {
        EventReporter.report(1408000, null);
        String result;
        try {
            JSONObject param = new JSONObject();
            Pair info = SystemInfo.getPairInfo();
            // The first element of the pair is added only when SystemInfo returns a pair; the
            // version field is always present.
            if (info != null)
                param.put(AdMediator.timer(new byte[]{}, 0x99), info.first);
            param.put(AdMediator.timer(new byte[]{}, 0xae), SDKStatus.getSDKVersion() + AdMediator.timer(new byte[]{}, 0xf7) + GDTADManager.getInstance().getPM().getPluginVersion());
            String str = param.toString();
            result = PayloadCodec.gzipEncode(str);
            Logger.log(PayloadCodec.TAG, AdMediator.timer(new byte[]{}, 0x4), new Object[]{str, result});
        } catch (Exception tvk) {
            Logger.error(PayloadCodec.TAG, tvk.getMessage());
            result = "";
        }
        return result;
    }

    public static String buildRequestInfo(String evt) {
        String mvp;
        try {
            JSONObject done = new JSONObject();
            done.put(AdMediator.timer(new byte[]{}, 0x31), com.qq.e.comm.plugin.apkmanager.info.AppInfoUtil.getInfo(GDTADManager.getInstance().getAppContext(), AdMediator.timer(new byte[]{}, 0x9e)));
            done.put(AdMediator.timer(new byte[]{}, 0xaf), com.qq.e.comm.plugin.device.DeviceInfo.get());
            // The flags depend on the caller's argument; the other three fields come from the app,
            // device and package state.
            done.put(AdMediator.timer(new byte[]{}, 0xdd), AdFlagUtil.getFullFlags(evt));
            done.put(AdMediator.timer(new byte[]{}, 0x1e), AppVersionUtil.getPackageVersion());
            String msg = done.toString();
            mvp = PayloadCodec.gzipEncode(msg);
            Logger.log(PayloadCodec.TAG, StringDecoder3.decode(new byte[]{}, 0x31), new Object[]{msg, mvp});
        } catch (Exception tvk) {
            Logger.error(PayloadCodec.TAG, tvk.getMessage());
            mvp = "";
        }
        return mvp;
    }

    public static String gzipEncode(String result) throws CipherUtils.CodecException {
        String str = "";
        if (TextUtils.isEmpty(result)) {
            Logger.error(AdMediator.timer(new byte[]{}, 0x9d), AdMediator.timer(new byte[]{}, 0xa2));
        } else {
            // Flag 0xa is Base64.URL_SAFE | NO_WRAP, giving a single line that uses '-' and '_';
            // the replaceAll argument is a regular expression whose matches are deleted.
            String ccy = Base64.encodeToString(CipherUtils.encode(result.getBytes(Encoding.CHARSET)), 0xa).replaceAll(AdMediator.timer(new byte[]{}, 0x68), "");
            Logger.log(AdMediator.timer(new byte[]{}, 0xc3) + result + AdMediator.timer(new byte[]{}, 0x3a) + ccy, new Object[0]);
            return ccy;
        }

        // Reached only for null or empty input, which is logged as an error rather than thrown.
        return str;
    }

    public static String gzipDecode(String evt) throws CipherUtils.CodecException {
        // Decodes with the same Base64 flags as gzipEncode and builds the text in
        // Encoding.CHARSET; empty or null input gives "" without calling CipherUtils.
        return TextUtils.isEmpty(evt) ? "" : new String(CipherUtils.decode(Base64.decode(evt, 0xa)), Encoding.CHARSET);
    }

}
