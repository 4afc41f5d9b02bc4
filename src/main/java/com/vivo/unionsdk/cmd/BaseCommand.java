/*
 * Base of the commands exchanged with the service app. Each command has an integer key and a map
 * of string params. Subclasses fill the map, or it is parsed from incoming JSON, and it is
 * serialised as one flat JSON object.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// A command between the game's SDK and the vivo service app: a key and string params sent as JSON.
public abstract class BaseCommand {
    private final int commandKey;
    private final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    /**
     * Null values are skipped, so a param is either absent or a real string.
     */
    public void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParams(Map<?, ?> map) {
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Merges into the current params and turns keys and values into their string
                    // form; for example, {level: 5} stores "level" → "5".
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public void parseJsonArg(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        // Malformed JSON throws before any key is stored, so the params stay as they were. Valid
        // keys are added to the existing ones or overwrite them.
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.e("BaseCommand", "bad command args " + commandKey + ": " + e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + params + "}";
    }
}
