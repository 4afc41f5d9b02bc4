/*
 * Wraps a single confirmed order id in an immutable one-element list and sends it through the same
 * miss-order helper as MissOrderListTask.
 */
package com.vivo.unionsdk.action;

import java.util.Collections;

// The game confirms that it delivered one lost order.
public class MissOrderTask implements Runnable {
    private final SdkManager manager;
    private final String orderId;

    public MissOrderTask(SdkManager manager, String orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderHelper(manager).sendCompleteOrders(Collections.singletonList(orderId));
    }
}
