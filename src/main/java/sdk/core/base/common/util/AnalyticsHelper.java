package sdk.core.base.common.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The fields of a JSON object as a map of event parameters. */
public class AnalyticsHelper {
    public static Map<String, Object> parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
