package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.text.codec.decoder.AdMediator;
import obfuscation.strings.text.codec.decoder.StringDecoder3;

public class PluginEntry extends ExtraInfo {
    public boolean enabled = false;
    private String label;

    public static PluginEntry fromMap(Map map) {
        if (map == null || map.size() <= 0) {
            Logger.warn(StringDecoder3.decode(new byte[]{}, 128), AdMediator.timer(new byte[]{}, 146));
            return null;
        }
        PluginEntry javaInfo = new PluginEntry();
        String enabledValue = (String) map.get(AdMediator.timer(new byte[]{}, 190));
        if (!TextUtils.isEmpty(enabledValue)) {
            javaInfo.setEnabled(String.valueOf(1).equals(enabledValue));
        }
        String labelValue = (String) map.get(StringDecoder3.decode(new byte[]{}, 45));
        if (!TextUtils.isEmpty(labelValue)) {
            javaInfo.splitNames(labelValue);
        }
        ExtraInfo.fillFromMap(map, javaInfo);
        return javaInfo;
    }

    @Override
    public String toString() {
        if (Logger.isDebug) {
            return AdMediator.timer(new byte[]{}, 201) + sourceId + AdMediator.timer(new byte[]{}, 126) + parentKey + AdMediator.timer(new byte[]{}, 103) + fallbackName + AdMediator.timer(new byte[]{}, 216) + enabled + AdMediator.timer(new byte[]{}, 137) + coverUrl + AdMediator.timer(new byte[]{}, 29);
        }
        return super.toString();
    }

    public String getDisplayName() {
        return !TextUtils.isEmpty(parentKey) ? parentKey : sourceId;
    }

    public boolean hasDisplayName() {
        return !TextUtils.isEmpty(parentKey);
    }

    public Map toMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        String value = String.valueOf(enabled ? 1 : 0);
        hashMap.put(AdMediator.timer(new byte[]{}, 147), value);
        if (!TextUtils.isEmpty(label))
            hashMap.put(StringDecoder3.decode(new byte[]{}, 65), label);
        toMap(hashMap);
        return hashMap;
    }

    public void splitNames(String str) {
        this.label = str;
    }

    public void setEnabled(boolean fieldValue) {
        this.enabled = fieldValue;
    }
}
