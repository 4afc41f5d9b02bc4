/*
 * Order data for the pay entry points of VivoUnionSDK, filled mostly through Builder and read back
 * as a flat parameter map. toMapParams starts from the extra map added with appendExtParams. It
 * then writes every named field over that map, so the named fields win on a key clash. unitConvert
 * rewrites the amount in place. getCallbackKey picks the number under which a pending result is
 * matched.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    /**
     * withHoldPay and pushBySdk default to false and are sent as the strings "true" or "false".
     */
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * getExtraMap returns this map without a copy, so callers adding to it change later
     * toMapParams output.
     */
    private final HashMap<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    // the game's own order number besides vivo's transNo
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(cpOrderNo);
    }

    // key of the pending callback: the result comes back by cp order number when there is one
    public String getCallbackKey() {
        // Example: cpOrderNo "A1" and transNo "T9" give "A1"; a null or empty cpOrderNo gives
        // "T9", which may itself be null.
        return hasSecondNum() ? cpOrderNo : transNo;
    }

    // old service apps take the amount in yuan, not in fen
    public void unitConvert() {
        // Example: "600" becomes "6.00" and "-150" becomes "-1.50"; Locale.US keeps the dot as
        // decimal mark. A second call parses "6.00", fails and leaves the value alone, so the
        // conversion applies at most once. Null and values beyond the long range also throw
        // NumberFormatException and stay unchanged.
        try {
            orderAmount = String.format(java.util.Locale.US, "%.2f", Long.parseLong(orderAmount) / 100.0);
        } catch (NumberFormatException e) {
            // amount already converted or not a number: leave it
        }
    }

    public Map<String, String> toMapParams() {
        // Copying extraMap first means a custom key such as "appId" is overwritten by the field
        // below. Null fields are stored as null values, which HashMap allows.
        HashMap<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("transNo", transNo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("accessOpenid", accessOpenid);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    @Override
    public String toString() {
        // Only the order numbers and amount are logged; signature, token and uid are left out.
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", amount=" + orderAmount + "}";
    }

    /**
     * Every setter writes into one shared instance and build returns it, so one Builder yields one
     * VivoPayInfo; reusing the Builder changes the earlier result.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setCpOrderNo(String v) {
            info.cpOrderNo = v;
            return this;
        }

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder setTransNo(String v) {
            info.transNo = v;
            return this;
        }

        public Builder setCpAgreementNo(String v) {
            info.cpAgreementNo = v;
            return this;
        }

        /**
         * A repeated key keeps the last value.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
