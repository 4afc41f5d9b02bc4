// Stand-in for the MSA alliance OAID SDK (com.bun.miitmdid). No phone vendor id service is reachable here,
// so the SDK answers "not supported" with an empty supplier, as it does on devices without one.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }
            });
        }
        return -1;
    }
}
