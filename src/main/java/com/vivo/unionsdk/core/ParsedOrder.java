package com.vivo.unionsdk.core;

import com.vivo.unionsdk.net.ParsedData;

// An order-query reply: the order number and its pay status.
public class ParsedOrder extends ParsedData {
    private String orderNo;
    private String payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
