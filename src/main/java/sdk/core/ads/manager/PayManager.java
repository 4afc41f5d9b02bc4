package sdk.core.ads.manager;

import java.util.HashMap;
import java.util.Map;

import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;

/** Places an order given as a map with the pay manager; keeps the last order's fields for the pay events. */
public class PayManager {
    private static final PayManager instance = new PayManager();
    private final HashMap<String, String> orderTempInfo = new HashMap<>();

    public static PayManager getInstance() {
        return instance;
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(Map<String, Object> map) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        orderTempInfo.clear();
        orderTempInfo.putAll(fields);
        AppPayManager.getInstanceStatic().startPay(new PayOrder(fields));
    }
}
