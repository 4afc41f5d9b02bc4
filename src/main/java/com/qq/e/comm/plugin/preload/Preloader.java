/*
 * prepare gathers one placeholder URL for each AdType, and start then asks ImageLoader to fetch
 * each one with no callback. prepare must run before start, or start finds an empty set.
 */
package com.qq.e.comm.plugin.preload;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdType;
import com.qq.e.comm.plugin.util.AdImageUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/** Fetches the placeholder images of every ad type into the image cache ahead of the first ad. */
public class Preloader {

    private final Context context;
    /**
     * A LinkedHashSet drops a URL shared by several types and keeps the enum order.
     */
    private final Set<String> urls = new LinkedHashSet<String>();

    public Preloader(Context context) {
        this.context = context;
    }

    public Preloader prepare() {
        for (AdType type : AdType.values()) {
            String url = AdImageUtil.getPlaceholderUrl(type);
            // A type with no placeholder returns null or an empty string and is skipped.
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return this;
    }

    public void start() {
        // The context is only checked here and is not passed to the loader.
        if (context == null) {
            return;
        }
        for (String url : urls) {
            ImageLoader.getInstance().load(url, null);
        }
    }
}
