/*
 * Turns a JSON response into a ParsedData carrying its optional message and code, read only when
 * present.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.decode.decode.AdMediator;
import guard.strings.strings.decode.decode.StringDecoder3;

public final class ResultParser extends DataParser {
    @Override
    public ParsedData parseData(JSONObject jsonData) throws JSONException {
        // A null response yields null rather than an empty ParsedData.
        if (jsonData == null) {
            return null;
        }

        ParsedData parsedData = new ParsedData();

        String msgKey = StringDecoder3.decode(new byte[0], 6);
        if (jsonData.has(msgKey)) {
            // org.json throws JSONException for a missing or non-string value, and it reaches the
            // caller.
            String message = jsonData.getString(AdMediator.timer(new byte[0], 14));
            parsedData.setMessage(message);
        }

        String codeKey = AdMediator.timer(new byte[0], 133);
        if (jsonData.has(codeKey)) {
            int code = jsonData.getInt(AdMediator.timer(new byte[0], 183));
            parsedData.setCode(code);
        }

        return parsedData;
    }
}
