/*
 * Mutable reply holder returned by DataParser.parseData and passed to DataLoadListener. The code
 * starts at 0, and message and map start at null. getMap hands back the stored map itself.
 */
package com.vivo.unionsdk.net;

import java.util.Map;

/** A parsed server reply: code, message and an optional key/value map. */
public class ParsedData {
    private int code;
    private String message;
    private Map map;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
