/*
 * Reads integer switches from the ad manager's settings object and sends a report request only
 * when reporting is enabled and the given string is non-empty.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.ams.base.core.request.RequestBuilder;

import shield.strings.codec.runtime.impl.AdMediator;
import shield.strings.codec.runtime.impl.StringDecoder3;

public class FeatureSwitches {

    /**
     * The default of 0 makes a missing setting read as off; only an exact 0 is off, and any other
     * value is on.
     */
    public static boolean isFirstSwitchOff() {
        return GDTADManager.getInstance().getSM().getInteger(AdMediator.timer(new byte[]{},
                74), 0) == 0;
    }

    public static boolean isSecondSwitchOff() {
        return GDTADManager.getInstance().getSM().getInteger(AdMediator.timer(new byte[]{},
                53), 0) == 0;
    }

    public static boolean isThirdSwitchOff() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{},
                173), 0) == 0;
    }

    public static void report(String str) {
        // The default here is 1, so reporting stays on unless the setting is explicitly 0; after
        // that, a null or empty str is also ignored.
        int iValue = (GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 24), 1));
        if (iValue == 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // RequestBuilder is initialized again on every call, with the app context and a string
        // setting, before it builds the request from str.
        RequestBuilder.getInstance().init(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecoder3.decode(new byte[]{}, 163)));
        HttpRequests.get(RequestBuilder.getInstance().build(str));
    }
}
