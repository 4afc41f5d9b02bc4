package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.support.ByteEncoder;

import org.json.JSONObject;

/** Builds the encoded device payload of an id request and keeps the last one. */
public class ParamEncoder {
    private static final ParamEncoder INSTANCE = new ParamEncoder();
    private volatile String lastValue = "";

    public static ParamEncoder getInstance() {
        return INSTANCE;
    }

    /** mode bit 1: sandbox, bit 2: server request enabled. Empty when the payload can't be built. */
    public String encode(int mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("mode", mode);
            json.put("os", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("package", AppContextHolder.context == null ? "" : AppContextHolder.context.getPackageName());
            json.put("appId", VivoAntiFraud.option == null ? "" : VivoAntiFraud.option.getAppId());
            json.put("firstId", DeviceIdProvider.getInstance().getFirstAvailableId());
            lastValue = ByteEncoder.encode(json.toString().getBytes());
            return lastValue;
        } catch (Exception e) {
            return "";
        }
    }

    public String readValue() {
        return lastValue;
    }
}
