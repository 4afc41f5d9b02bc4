package app.core.pay.order;

import app.core.pay.util.PayOrderInfo;
import app.pay.order.AdBannerView;

/** Makes a paid order from a delivered order's info. */
public class PayParamsBuilder {
    public static AdBannerView create(PayOrderInfo info) {
        AdBannerView order = new AdBannerView();
        order.setProductId(info.getProductId());
        order.setLoadCount(info.getPrice());
        order.setAdShowing(info.getOrderKey());
        order.setStatus(0);
        return order;
    }
}
