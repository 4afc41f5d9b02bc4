/*
 * Runs one payment at a time through a process-wide singleton. pay or payWithCode first clears the
 * previous order, builds a parameter map from the pay info, the session and the device, signs it
 * into orderData and opens it in the client. setResult may store an outcome, onResume reopens the
 * same order, and onPayFinished hands the stored result, or a -1 default, to the caller's callback
 * before clearing the order again. The session and sandbox flag outlive orders, so they must be
 * set before pay to take effect.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.cookie.AccountCookies;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.Map;

import stringguard.text.decode.runtime.impl.AdMediator;
import stringguard.text.decode.runtime.impl.StringDecoder3;

public class PayManager {
    /**
     * Only getInstance's creation is synchronized; the instance fields are read and written with
     * no locking.
     */
    private static PayManager instance;
    private boolean paying;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private String orderData;
    /**
     * Counts reopenings made by onResume; each one makes onPayFinished ignore one finish event.
     */
    private int pendingSkips;
    private OrderResultInfo resultInfo;
    private SessionInfo sessionInfo;
    private boolean sandbox;

    private void reportEvent(Context context) {
        String[] strings = {StringDecoder3.decode(new byte[]{}, 35)};
        ReportHelper.reportArgs(context, StringDecoder3.decode(new byte[]{}, 57), strings);
    }

    /**
     * Clears the per-order state but keeps sessionInfo, sandbox and payCallback, so the session
     * carries over to the next order.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        orderData = null;
        payInfo = null;
        pendingSkips = 0;
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private void reportResult(Context context, int result, String transNo) {
        String[] strings = {AdMediator.timer(new byte[]{}, 204), String.valueOf(result), transNo};
        ReportHelper.reportArgs(context, StringDecoder3.decode(new byte[]{}, 230), strings);
    }

    /**
     * Does nothing when either the map or the session is null, so an order built before any
     * session is set carries no user, account or token entries.
     */
    private void putSessionParams(Map params) {
        if (params != null && sessionInfo != null) {
            String str2;
            String userId;
            userId = sessionInfo.getUserId();
            params.put(AdMediator.timer(new byte[]{}, 213), userId);
            str2 = sessionInfo.getAccountId();
            params.put(AdMediator.timer(new byte[]{}, 179), str2);
            str2 = sessionInfo.getToken();
            params.put(StringDecoder3.decode(new byte[]{}, 138), str2);
        }
    }

    /**
     * Unlike reset, this also drops the session, so a later pay omits the session entries until
     * setSessionInfo or restoreSession runs again.
     */
    public void clear() {
        reset();
        sessionInfo = null;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Only records the outcome, and only while an order and a callback are set; the caller hears
     * of it when onPayFinished runs. The price comes from the stored pay info, not from the
     * arguments.
     */
    public void setResult(int result, String orderNumber, String transNo) {
        if (payInfo != null && payCallback != null) {
            String str = AdMediator.timer(new byte[]{}, 91)
                    + result
                    + AdMediator.timer(new byte[]{}, 165)
                    + orderNumber
                    + StringDecoder3.decode(new byte[]{}, 248)
                    + transNo;
            Logger.info(AdMediator.timer(new byte[]{}, 197), str);
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(orderNumber)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(result)
                    .build();
        }
    }

    /**
     * Acts only while an order is in flight. After pay, two resumes raise pendingSkips to 2, so
     * the first two finish events are swallowed and the third delivers the result.
     */
    public void onResume(Activity activity) {
        if (!TextUtils.isEmpty(orderData) && payInfo != null) {
            pendingSkips++;
            AccountManager.getInstance()
                    .openUrlInClient(activity, orderData, 1);
        }
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Clearing first drops any result, skips and signed data left by an earlier order before
        // the new one is built.
        reset();
        payCallback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(AdMediator.timer(new byte[]{}, 136),
                StringDecoder3.decode(new byte[]{}, 185));
        String amount = payInfo.getOrderAmount();
        params.put(AdMediator.timer(new byte[]{}, 239), amount);
        amount = payInfo.getProductDesc();
        params.put(StringDecoder3.decode(new byte[]{}, 132), amount);
        params.put(AdMediator.timer(new byte[]{}, 148),
                AdMediator.timer(new byte[]{}, 188));
        String transKey = AdMediator.timer(new byte[]{}, 168);
        String transValue = StringDecoder3.decode(new byte[]{}, 33);
        // A non-empty transaction number from the caller selects a different key and value pair
        // for this entry.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            transKey = AdMediator.timer(new byte[]{}, 216);
            transValue = AdMediator.timer(new byte[]{}, 249);
        }
        params.put(transKey, transValue);
        putSessionParams(params);
        String deviceId = CommonUtils.getDeviceId(activity);
        params.put(AdMediator.timer(new byte[]{}, 155), deviceId);
        params.put(StringDecoder3.decode(new byte[]{}, 190),
                AdMediator.timer(new byte[]{}, 128));
        String key = AdMediator.timer(new byte[]{}, 251);
        // The sandbox flag is read at this point, so setSandbox affects only orders built after it
        // is called.
        String value = sandbox ? AdMediator.timer(new byte[]{81, 81, 61, 61, 10}, 112)
                : AdMediator.timer(new byte[]{48, 65, 61, 61, 10}, 224);
        params.put(key, value);
        Map extraMap = payInfo.getExtraMap();
        // A value is copied into the parameters only when the caller's extra map contains the
        // checked key.
        if (extraMap != null && extraMap.containsKey(AdMediator.timer(new byte[]{}, 116))) {
            Object extraValue = extraMap.get(AdMediator.timer(new byte[]{}, 227));
            params.put(StringDecoder3.decode(new byte[]{}, 208), extraValue);
        }
        // The whole map is signed into one string, which is kept so that onResume can reopen the
        // same order without rebuilding it.
        orderData =
                ReportUtils.signParams(AdMediator.timer(new byte[]{}, 213), params);
        // The flag is set before the client opens, so isPaying reports true during the hand-off.
        paying = true;
        AccountManager.getInstance().openUrlInClient(activity,
                orderData,
                1);
        reportEvent(activity.getApplicationContext());
    }

    /**
     * Builds the same kind of order as pay, but it also adds the given code as a string and never
     * copies anything from the extra map.
     */
    public void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int code) {
        reset();
        payCallback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPay(activity, payInfo);
        Map params = payInfo.toMapParams();
        params.put(AdMediator.timer(new byte[]{}, 141),
                StringDecoder3.decode(new byte[]{}, 108));
        String codeStr = String.valueOf(code);
        params.put(AdMediator.timer(new byte[]{}, 24), codeStr);
        String amount = payInfo.getOrderAmount();
        params.put(AdMediator.timer(new byte[]{}, 81), amount);
        amount = payInfo.getProductDesc();
        params.put(AdMediator.timer(new byte[]{}, 220), amount);
        params.put(StringDecoder3.decode(new byte[]{}, 79),
                AdMediator.timer(new byte[]{}, 85));
        String transKey = StringDecoder3.decode(new byte[]{}, 99);
        String transValue = StringDecoder3.decode(new byte[]{}, 107);
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            transKey = StringDecoder3.decode(new byte[]{}, 248);
            transValue = StringDecoder3.decode(new byte[]{}, 190);
        }
        params.put(transKey, transValue);
        putSessionParams(params);
        String deviceId = CommonUtils.getDeviceId(activity);
        params.put(AdMediator.timer(new byte[]{}, 61), deviceId);
        params.put(AdMediator.timer(new byte[]{}, 60),
                AdMediator.timer(new byte[]{}, 205));
        String sandboxKey = AdMediator.timer(new byte[]{}, 149);
        // As in pay, the sandbox flag chosen here is fixed into this order's signed data.
        String sandboxValue = sandbox ? AdMediator.timer(new byte[]{}, 96)
                : AdMediator.timer(new byte[]{}, 184);
        params.put(sandboxKey, sandboxValue);
        orderData =
                ReportUtils.signParams(StringDecoder3.decode(new byte[]{}, 47), params);
        paying = true;
        AccountManager.getInstance().openUrlInClient(activity,
                orderData,
                1);
        reportEvent(activity.getApplicationContext());
    }

    /**
     * Needs a prior pay or payWithCode, because payInfo and payCallback are dereferenced without
     * checks.
     */
    public void onPayFinished(Context context) {
        // Each reopening of the payment page consumes one finish event before the result is delivered
        if (pendingSkips > 0) {
            pendingSkips--;
            return;
        }
        // With no outcome from setResult, the caller receives result code -1 together with the
        // order's own transaction number, order number and amount.
        if (resultInfo == null) {
            String transNo = payInfo.getTransNo();
            String cpOrderNumber = payInfo.getCpOrderNo();
            String orderAmount = payInfo.getOrderAmount();
            int n = -1;
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cpOrderNumber)
                    .productPrice(orderAmount)
                    .resultCode(n)
                    .build();
        }
        payCallback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context,
                resultInfo.getResultCode(),
                payInfo.getTransNo());
        String str = StringDecoder3.decode(new byte[]{}, 55)
                + resultInfo.getResultCode()
                + StringDecoder3.decode(new byte[]{}, 47)
                + resultInfo.getTransNo();
        Logger.info(AdMediator.timer(new byte[]{}, 24), str);
        // Clearing after delivery means a second finish event finds payInfo null.
        reset();
    }

    /**
     * A null entry leaves the current session unchanged. A non-null one replaces it and is also
     * handed to AccountManager.
     */
    public void setSessionInfo(PluginEntry pluginEntry) {
        if (pluginEntry == null) {
            return;
        }
        sessionInfo = new SessionInfo(pluginEntry.getUserId(),
                pluginEntry.getOpenId(),
                pluginEntry.getToken());
        AccountManager.getInstance().setAccountInfo(pluginEntry);
    }

    public void restoreSession(String str) {
        // The session is replaced by whatever the parser returns, which may clear it.
        sessionInfo = AccountCookies.parseUserInfo(str);
    }

    public void setSandbox(boolean z) {
        sandbox = z;
    }
}
