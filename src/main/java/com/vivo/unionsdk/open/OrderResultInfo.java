/*
 * Fields are set only through the nested Builder, which fromOrderResultInfo uses to copy a
 * VivoPayInfo's transNo, cp order number and amount. Outside this class the record is read-only.
 * toString joins all four fields for logs.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    /**
     * A null payInfo yields a record with all strings null. resultCode is never set here, so it
     * stays 0. The pay info's orderAmount lands in productPrice.
     */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", price=" + productPrice + ", code=" + resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) {
            info.transNo = v;
            return this;
        }

        public Builder cpOrderNumber(String v) {
            info.cpOrderNumber = v;
            return this;
        }

        public Builder productPrice(String v) {
            info.productPrice = v;
            return this;
        }

        public Builder resultCode(int v) {
            info.resultCode = v;
            return this;
        }

        /**
         * Returns the same instance on each call, so setters used after build change records
         * already handed out.
         */
        public OrderResultInfo build() {
            return info;
        }
    }
}
