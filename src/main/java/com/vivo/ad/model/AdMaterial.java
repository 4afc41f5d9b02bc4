/*
 * Reads an ad's material from JSON into fields fixed at construction: the auto-open switches,
 * title, type, video url, size, a list of image urls and nested MaterialItem entries. Both lists
 * start empty and only grow while the constructor reads its arrays, and the getters return the
 * lists themselves.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An ad's material: its auto-open switches and its material items. */
public class AdMaterial {
    private final int autoCfIn;
    private final int autoOpenApp;
    private final List<MaterialItem> materials = new ArrayList<>();
    private final String title;
    private final int type;
    private final String videoUrl;
    private final int width;
    private final int height;
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        autoCfIn = JsonParserUtil.getInt("autoCfIn", json);
        autoOpenApp = JsonParserUtil.getInt("autoOpenApp", json);
        title = JsonParserUtil.getString("title", json);
        type = JsonParserUtil.getInt("type", json);
        videoUrl = JsonParserUtil.getString("videoUrl", json);
        width = JsonParserUtil.getInt("width", json);
        height = JsonParserUtil.getInt("height", json);
        JSONArray urls = JsonParserUtil.getJSONArray("imageUrls", json);
        for (int i = 0; urls != null && i < urls.length(); i++) {
            // optString always gives a string, so each element adds exactly one entry and the list
            // is as long as the array; a number is added in its text form rather than skipped.
            imageUrls.add(urls.optString(i));
        }
        JSONArray items = JsonParserUtil.getJSONArray("materials", json);
        for (int i = 0; items != null && i < items.length(); i++) {
            // As with the image urls, every element adds one MaterialItem, whether or not
            // optJSONObject finds an object there.
            materials.add(new MaterialItem(items.optJSONObject(i)));
        }
    }

    public int getAutoCfIn() {
        return autoCfIn;
    }

    public int getAutoOpenApp() {
        return autoOpenApp;
    }

    public List<MaterialItem> getMaterials() {
        return materials;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** 1: the ad opens its app by a link first. */
    public int getType() {
        return type;
    }

    /** The first picture, or "" without one. */
    public String getImageUrl() {
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
