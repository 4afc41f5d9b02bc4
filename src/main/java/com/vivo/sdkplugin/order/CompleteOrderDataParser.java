/*
 * Returns a new, empty ParsedData for every reply, whatever the JSON holds. It keeps the
 * MissOrderManager it was built with in a public field.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;

import org.json.JSONObject;

/** 上传补单结果解析：服务器只回结果码，无数据体 */
public class CompleteOrderDataParser extends DataParser {
    public final MissOrderManager manager;

    public CompleteOrderDataParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public ParsedData parseData(JSONObject jsonObject) {
        return new ParsedData();
    }
}
