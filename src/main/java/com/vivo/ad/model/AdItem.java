/*
 * Builds a tree of feedback reasons from JSON. Each item reads its id and title and recursively
 * builds an AdItem for every element of its children array; a missing children array leaves the
 * list empty, which ends the recursion.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One feedback reason of an ad; a reason may open a list of finer reasons. */
public class AdItem {
    private final String id;
    private final String title;
    private final ArrayList<AdItem> children = new ArrayList<>();

    public AdItem(JSONObject json) {
        id = JsonParserUtil.getString("id", json);
        title = JsonParserUtil.getString("title", json);
        JSONArray items = JsonParserUtil.getJSONArray("children", json);
        for (int i = 0; items != null && i < items.length(); i++) {
            // Every array element adds one child, even when optJSONObject returns null for an
            // element that isn't an object.
            children.add(new AdItem(items.optJSONObject(i)));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<AdItem> getChildren() {
        return children;
    }
}
