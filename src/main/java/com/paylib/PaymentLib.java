/*
 * Starts a vivo union SDK payment and settles it in the app's pay manager. pay() copies the order
 * values into a fresh PayOrder and asks the SDK to pay with the current GameContext activity. The
 * SDK callback then sets the order's status and hands the order to AppPayManager. The notify URL
 * and pay type go both into the SDK request and into the local order.
 */
package com.paylib;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.core.common.common.util.GameContext;
import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;

/**
 * Pays an order with the vivo union SDK under the given pay type (channel); a paid order is handed to the
 * pay manager for delivery, any other result ends the order as failed.
 */
public final class PaymentLib {
    /**
     * The result code the callback compares against; any other code counts as a failure.
     */
    public static final int PAID = 0;

    public static void pay(Integer orderId, Integer price, final int payType, final String subject, String notifyUrl) {
        // Final so the anonymous callback can fill it in later; orderId is kept through setAdCache
        // and price through setLoadCount.
        final PayOrder order = new PayOrder();
        order.setAdCache(orderId);
        order.setLoadCount(price);
        order.setType(payType);
        order.setSubtitle(subject);
        order.setUrl(notifyUrl);
        // Id and amount go to the SDK as decimal strings, so orderId 42 and price 600 become "42"
        // and "600"; the subject fills both the product name and the description.
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setCpOrderNo(String.valueOf(orderId))
                .setProductName(subject)
                .setProductDesc(subject)
                .setOrderAmount(String.valueOf(price))
                .setNotifyUrl(notifyUrl)
                .build();
        VivoUnionSDK.payNowV2(GameContext.getInstance().getActivity(), payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo result) {
                if (code == PAID) {
                    // Status 0 marks success; onPayFinished runs before notifyPayResult, and only
                    // paid orders get the notify.
                    order.setStatus(0);
                    AppPayManager.getInstanceStatic().onPayFinished(order);
                    AppPayManager.getInstanceStatic().notifyPayResult(order);
                } else {
                    // Status 1, with the SDK code as text for the message; a failed order only
                    // gets onPayFinished.
                    order.setStatus(1);
                    order.setResultMessage(String.valueOf(code));
                    AppPayManager.getInstanceStatic().onPayFinished(order);
                }
            }
        }, payType);
    }
}
