/*
 * Parses a remote configuration response: it logs the whole body, checks the error code and hands
 * the nested object to RemoteConfigParser. A code other than 1 throws RequestException, with the
 * code and message taken from CodeTable. A null body returns null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.RemoteConfigParser;
import com.vivo.mobilead.model.RemoteConfig;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.codes.CodeTable;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.text.AdMediator;
import stringprotect.runtime.core.codec.text.StringDecoder3;

public class AdResponseParser extends BaseJsonParser {
    @Override // com.vivo.mobilead.parser.BaseJsonParser
    public Object parseBody(JSONObject data) throws RequestException, JSONException {
        // Stays null when data is null, so a direct caller gets null instead of an exception.
        RemoteConfig adResponse = null;
        if (data != null) {
            LogUtil.log(AdMediator.timer(new byte[0], 117), StringDecoder3.decode(new byte[0], 98) + data);
            int errorCode = JsonParserUtil.getInt(StringDecoder3.decode(new byte[0], 101), data);
            String errorMsg = JsonParserUtil.getString(AdMediator.timer(new byte[0], 118), data);
            LogUtil.log(AdMediator.timer(new byte[0], 23), AdMediator.timer(new byte[0], 130) + errorCode + StringDecoder3.decode(new byte[0], 75) + errorMsg);
            if (errorCode != 1) {
                // The server's errorMsg is used only as the default when CodeTable supplies no
                // message.
                throw new RequestException(CodeTable.resolveWeight(errorCode), CodeTable.getMessageOrDefault(errorCode, errorMsg));
            }
            JSONObject responseObj = JsonParserUtil.getObject(StringDecoder3.decode(new byte[0], 194), data);
            // A missing nested object is only logged. null is still passed to RemoteConfigParser,
            // and its result is returned either way.
            if (responseObj == null) {
                LogUtil.log(AdMediator.timer(new byte[0], 121), StringDecoder3.decode(new byte[0], 22));
            } else {
                LogUtil.log(StringDecoder3.decode(new byte[0], 124), StringDecoder3.decode(new byte[0], 71));
            }
            adResponse = RemoteConfigParser.getInstance().parse(responseObj);
        }
        return adResponse;
    }
}
