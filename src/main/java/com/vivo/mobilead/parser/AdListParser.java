/*
 * Turns an ad-list response body into a List of AdInfo, one per element of a JSON array. parseBody
 * reads an error code and message, logs them, and throws RequestException unless the code is 1.
 * For one error code, when type is 5 and subType is 43, it first turns the exit float controller
 * off. A null body or a missing array ends in RequestException 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.codes.CodeTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.text.AdMediator;
import stringprotect.runtime.core.codec.text.StringDecoder3;

public class AdListParser extends BaseJsonParser {
    private int subType;
    private int type;

    /**
     * type and subType are read only by the exit float check in parseBody.
     */
    public AdListParser(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override // com.vivo.mobilead.parser.BaseJsonParser
    public Object parseBody(JSONObject data) throws RequestException, JSONException {
        if (data != null) {
            int errorCode = JsonParserUtil.getInt(AdMediator.timer(new byte[0], 30), data);
            String errorMsg = JsonParserUtil.getString(AdMediator.timer(new byte[0], 54), data);
            LogUtil.log(StringDecoder3.decode(new byte[0], 126), AdMediator.timer(new byte[0], 204) + errorCode + AdMediator.timer(new byte[0], 174) + errorMsg);
            if (errorCode != 1) {
                // Only this code with this type and subType pair disables the exit float before
                // the error is thrown; other codes leave it as it is.
                if (errorCode == 20240401 && this.type == 5 && this.subType == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                // CodeTable maps the server code to the exception code, and the server's errorMsg
                // is passed as the default message.
                throw new RequestException(CodeTable.resolveWeight(errorCode), CodeTable.getMessageOrDefault(errorCode, errorMsg));
            }
            JSONArray list = JsonParserUtil.getJSONArray(StringDecoder3.decode(new byte[0], 55), data);
            List<AdInfo> adInfos = new ArrayList<>();
            // A missing list falls through to the error below
            if (list != null) {
                int i = 0;
                while (i < list.length()) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list instead of skipping that element.
                    adInfos.add(new AdInfo(list.getJSONObject(i)));
                    i++;
                }
                // An empty array gives an empty list, not an error.
                return adInfos;
            }
        }
        throw new RequestException(402121, AdMediator.timer(new byte[0], 131));
    }
}
