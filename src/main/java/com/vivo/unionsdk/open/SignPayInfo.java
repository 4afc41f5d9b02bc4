/*
 * Sign-pay request data: appId and cpAgreementNo are fixed at construction and uid is set later.
 * toMapParams turns all three into a parameter map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
    }

    /**
     * Only the two constructor values are checked; a null or empty uid still passes.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        // uid goes in as null when setUid was never called; toString leaves it out.
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
