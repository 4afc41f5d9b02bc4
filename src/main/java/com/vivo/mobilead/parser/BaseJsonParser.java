/*
 * Rejects a null body with RequestException 402123 and otherwise delegates to the subclass's
 * parseBody, so parseBody never sees null through this path.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.text.StringDecoder3;

public abstract class BaseJsonParser extends JsonParser {
    public Object parseResponse(JSONObject data) throws RequestException, JSONException {
        if (data != null) {
            return parseBody(data);
        }
        throw new RequestException(402123, StringDecoder3.decode(new byte[0], 62));
    }

    /**
     * RequestException and JSONException thrown here propagate unchanged out of parseResponse.
     */
    public abstract Object parseBody(JSONObject data) throws RequestException, JSONException;
}
