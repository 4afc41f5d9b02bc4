/*
 * Passes the confirmed order ids unchanged to the manager's miss-order helper, which sends them as
 * completed.
 */
package com.vivo.unionsdk.action;

import java.util.List;

// The game confirms that it delivered these lost orders.
public class MissOrderListTask implements Runnable {
    private final SdkManager manager;
    private final List<String> orderIds;

    public MissOrderListTask(SdkManager manager, List<String> orderIds) {
        this.manager = manager;
        this.orderIds = orderIds;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderHelper(manager).sendCompleteOrders(orderIds);
    }
}
