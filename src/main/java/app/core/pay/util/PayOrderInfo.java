package app.core.pay.util;

/** An order the pay service reports as paid: its key, price (fen) and product. */
public class PayOrderInfo {
    private final String orderKey;
    private final int price;
    private final String productId;

    public PayOrderInfo(String orderKey, int price, String productId) {
        this.orderKey = orderKey;
        this.price = price;
        this.productId = productId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }
}
