package app.core.pay.order;

import app.core.pay.util.PayOrderInfo;
import app.pay.order.PayOrder;

/** Makes a paid order from a delivered order's info. */
public class PayParamsBuilder {
    public static PayOrder create(PayOrderInfo info) {
        PayOrder order = new PayOrder();
        order.setProductId(info.getProductId());
        order.setLoadCount(info.getPrice());
        order.setAdShowing(info.getOrderKey());
        order.setStatus(0);
        return order;
    }
}
