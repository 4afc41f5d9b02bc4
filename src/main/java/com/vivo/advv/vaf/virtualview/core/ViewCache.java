package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** The attributes of virtual views written as expressions, kept to be filled from the ad's data. */
public class ViewCache {
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String expression;
        public final int valueType;

        Item(ViewBase view, int key, String expression, int valueType) {
            this.view = view;
            this.key = key;
            this.expression = expression;
            this.valueType = valueType;
        }
    }

    private final List<Item> items = new ArrayList<>();

    /** valueType: 0 int, 1 float, 2 text. */
    public void put(ViewBase view, int key, String expression, int valueType) {
        items.add(new Item(view, key, expression, valueType));
    }
}
