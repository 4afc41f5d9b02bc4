/*
 * Pays an order through PaymentLib under this instance's channel number, which also serves as its
 * unit id string and its format value. The no-arg constructor picks 10 and the nested Second picks
 * 11, so each class maps to one fixed channel.
 */
package com.paylib;

import android.app.Activity;
import android.content.Context;

import com.lp.gsv.BasePayChannel;

import app.pay.order.PayOrder;

/** Pay channel 10 (and, as Second, 11): pays an order through PaymentLib under its channel id. */
public class PayChannel extends BasePayChannel {
    private final int channel;

    public PayChannel() {
        this(10);
    }

    protected PayChannel(int channel) {
        this.channel = channel;
    }

    public static class Second extends PayChannel {
        public Second() {
            super(11);
        }
    }

    @Override
    public String getAdUnitId() {
        // Gives "10" for the default channel and "11" for Second.
        return String.valueOf(channel);
    }

    @Override
    public void loadAd(Activity activity, PayOrder order) {
        // PaymentLib.pay builds its own order from these four values plus the channel and reports
        // the result to the pay manager, not through this object.
        PaymentLib.pay(order.getOrderId(), order.getPrice(), channel, order.getSubject(), order.getNotifyUrl());
    }

    @Override
    public boolean canShow(Context context) {
        if (isDestroyed()) {
            return true;
        }
        return initialized(context) && tryLoad(context);
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public int getAdFormat() {
        return channel;
    }
}
