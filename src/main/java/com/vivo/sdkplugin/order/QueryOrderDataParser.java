/*
 * Parses the HTTP response to the miss-order query. It takes the JSON array under one key and
 * hands it to MissOrderManager.handleQueryResult as a string, which builds the OrderResultInfo
 * list.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * 查询补单数据解析
 */
public class QueryOrderDataParser extends DataParser {
    public final MissOrderManager manager;

    public QueryOrderDataParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public ParsedData parseData(JSONObject jsonObject) throws JSONException {
        // With org.json, a missing or non-array value makes getJSONArray throw JSONException,
        // which propagates out of parseData.
        JSONArray array = jsonObject.getJSONArray(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 115));
        if (null == array) {
            Logger.error(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 202), u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 44));
        } else {
            manager.handleQueryResult(array.toString());
        }

        // Always returns null. The order data reaches the manager only through the
        // handleQueryResult call above.
        return null;
    }
}
