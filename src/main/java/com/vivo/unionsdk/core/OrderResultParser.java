/*
 * Turns an order-query JSON response into a ParsedOrder by copying two string fields, the order
 * number and the pay status, out of the object. The parser claims to skip the result-code check,
 * so parseData runs whatever the response's result code is.
 */
package com.vivo.unionsdk.core;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.text.decode.runtime.impl.AdMediator;
import stringguard.text.decode.runtime.impl.StringDecoder3;

public class OrderResultParser extends DataParser {
    public final SdkDelegateImpl dataSource;

    public OrderResultParser(SdkDelegateImpl sdkDelegate) {
        this.dataSource = sdkDelegate;
    }

    /**
     * Returning true turns off the base parser's result-code check for every response this parser
     * handles.
     */
    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public ParsedData parseData(JSONObject jSONObject) {
        // Each field is read through JsonUtils.getString with a decoded key, so what a missing key
        // yields depends on that helper.
        ParsedOrder order = new ParsedOrder();
        order.setOrderNo(JsonUtils.getString(jSONObject,
                StringDecoder3.decode(new byte[]{}, 206)));
        order.setPayStatus(JsonUtils.getString(jSONObject,
                AdMediator.timer(new byte[]{}, 176)));
        return order;
    }
}
