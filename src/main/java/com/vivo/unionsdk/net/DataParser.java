package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON reply into ParsedData. */
public abstract class DataParser {
    public abstract ParsedData parseData(JSONObject json) throws JSONException;

    /** True when the reply is taken whatever its result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
