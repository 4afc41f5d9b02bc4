/*
 * Builds a PluginInfo from a response object. It reads one nested object and copies seven fields
 * from it: three numbers (priority, rank and version code) and four strings (name, description,
 * url and icon url). Every value is read through JsonUtils rather than directly from the
 * JSONObject. The result is never null. When the nested object is absent, a PluginInfo with no
 * fields set is returned.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * 插件信息解析器
 */
public class OrderDataParser extends DataParser {

    /**
     * 解析插件信息
     * @param jsonObject {@link JSONObject}
     * @return {@link ParsedData}
     */
    @Override
    public ParsedData parseData(JSONObject jsonObject) {
        // Created before the lookup, so a missing or non-object body still yields an instance
        // instead of null.
        PluginInfo pluginInfo = new PluginInfo();
        JSONObject body = JsonUtils.getJsonObject(jsonObject, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 243));
        // Each setter runs only when the body exists. The values stored for keys missing from the
        // body depend on JsonUtils.
        if (body != null) {
            pluginInfo.setName(JsonUtils.getString(body, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 70)));
            pluginInfo.setPriority(JsonUtils.getInt(body, u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 103)));
            pluginInfo.setDescription(JsonUtils.getString(body, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 193)));
            pluginInfo.setRank(JsonUtils.getInt(body, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 59)));
            pluginInfo.setVersionCode(JsonUtils.getInt(body, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 158)));
            pluginInfo.setUrl(JsonUtils.getString(body, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 21)));
            pluginInfo.setIconUrl(JsonUtils.getString(body, u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[0], 229)));
        }

        return pluginInfo;
    }
}
