/*
 * Holds the data for one ad dialog: title, target and jump URLs, width and height, image and icon
 * bitmaps, and flags for validity, preloading and expansion, each read and written through plain
 * accessors.
 */
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import obfuscation.strings.strings.decoder.decoder.StringDecoder3;

public class AdDialogInfo {

    private String title;
    private String url;
    private String jumpUrl;
    /**
     * Defaults to false, so an object counts as invalid until setValid(true) is called.
     */
    private boolean valid;
    /**
     * Width and height default to 0 until they are set.
     */
    private int width;
    private int height;
    private boolean preloaded;
    /**
     * Bitmaps are stored as given, without copying or recycling.
     */
    private Bitmap image;
    private boolean expanded;
    private Bitmap icon;

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setImage(Bitmap mImage) {
        this.image = mImage;
    }

    /**
     * The source string is not kept. The same holds for setDescription, setTag, setClicked,
     * setMuted and setReported, none of which has a matching getter.
     */
    public void setSource(String source) {
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasUrlSuffix() {
        // Returns false for a null or empty url; otherwise it returns true only when url ends with
        // one fixed suffix, compared case-sensitively.
        return !TextUtils.isEmpty(url) && url.endsWith(StringDecoder3.decode(new byte[]{}, 35));
    }

    public void setDescription(String description) {
    }

    public void setTag(String tag) {
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public void setClicked(boolean clicked) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMuted(boolean data) {
    }

    public void setReported(boolean data) {
    }
}
