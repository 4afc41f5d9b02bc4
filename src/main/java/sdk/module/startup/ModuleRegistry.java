package sdk.module.startup;

import java.util.HashMap;

/** A module's answer: its values, copied out by setResult; finish marks it final. */
public class ModuleRegistry {
    private final HashMap<String, String> values = new HashMap<>();
    private boolean finished;

    public ModuleRegistry put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** Copies this answer's values into the given map. */
    public void setResult(HashMap<String, String> out) {
        out.putAll(values);
        if (finished) {
            out.put("finished", "1");
        }
    }

    public void finish() {
        finished = true;
    }
}
