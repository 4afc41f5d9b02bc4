package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** Gives each attribute name of the virtual views its number. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    /** The name's number; a new one for an unknown name (create says whether the name comes from a template). */
    public synchronized int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
