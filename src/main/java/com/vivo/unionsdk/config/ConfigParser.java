/*
 * Turns the server's JSON reply into a flat string map. It reaches a nested object, reads one of
 * its fields as a string and parses that string as JSON a second time. A missing key or unparsable
 * content throws JSONException to the caller.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.text.text.codec.codec.AdMediator;
import guard.text.text.codec.codec.StringDecoder3;

public class ConfigParser extends DataParser {
  public ConfigParser(Context context) {}

  @Override
  public ParsedData parseData(JSONObject object) throws JSONException {
    String contentStr = object.getJSONObject(StringDecoder3.decodeS(new byte[]{}, 23)).getString(
        AdMediator.decodeS(new byte[]{}, 108));
    JSONObject tmpObj = new JSONObject(contentStr);
    Map<String, String> map = new HashMap<String, String>();
    for (Iterator<String> it = tmpObj.keys(); it.hasNext();) {
      String key = it.next();
      // Keys from one JSONObject are unique, so no map entry is overwritten here.
      String value = tmpObj.getString(key);
      map.put(key, value);
    }
    ParsedData data = new ParsedData();
    data.setMap(map);
    return data;
  }
}
