/*
 * Recharge order: appId and amount are fixed at construction and transNo is set later. It is
 * passed to VivoUnionSDK.recharge, and toMapParams flattens it into a three-key map.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private final String appId;
    private final String amount;
    private String transNo;

    public VivoRechargeInfo(String appId, String amount) {
        this.appId = appId;
        this.amount = amount;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("amount", amount);
        // transNo is null until setTransNo, and the map still holds the key.
        map.put("transNo", transNo);
        return map;
    }
}
