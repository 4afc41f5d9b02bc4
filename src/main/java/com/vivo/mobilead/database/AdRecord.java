/*
 * Holds one ad's data in memory: the ad and placement ids are fixed by the constructor, which also
 * stamps the creation time, while display texts, priority, retry count, click URL, show time,
 * model and page index are set afterwards through setters. Getters return fields as stored, except
 * getClickUrl, which turns a null or empty URL into an empty string. A static helper fills
 * placeholders in a URL from a map and needs no instance. toString joins most fields into one line
 * of text.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.ApiConstants;
import guard.strings.text.codec.runtime.AdMediator;
import guard.strings.text.codec.runtime.StringDecoder3;

public class AdRecord {

    /** 广告ID，String */
    private String adId;
    /** 广告创建时间 */
    private long createTime;
    /** 广告状态，默认为1 */
    private int status;
    /** 广告样式，默认为0 */
    private int style;
    /** 代码位ID */
    private String placementId;
    /** 广告APP名称 */
    private String appName;
    /** 广告APP图标地址 */
    private String iconUrl;
    /** 广告内容描述 */
    private String desc;
    /** 广告APP包名 */
    private String packageName;
    /** 广告优先级 */
    private int priority;
    /** 广告重试次数，默认为0 */
    private int retryCount = 0;
    /** extra字段 */
    private String extra;
    /**
     * May stay null; getClickUrl hides that from callers by returning an empty string instead.
     */
    private String clickUrl;
    /**
     * Starts at -1 from the constructor and keeps that value until setShowTime is called.
     */
    private long showTime;
    private ApiConstants.AdModel adModel;
    private int pageIndex;

    /**
     * createTime is read from the wall clock here, so it records when this object was built.
     * Status starts at 1, style at 0 and showTime at -1, while the other text fields stay null and
     * the other ints stay 0 until set.
     */
    public AdRecord(String adId, String placementId) {
        this.adId = adId;
        this.placementId = placementId;
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.style = 0;
        this.showTime = -1;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public ApiConstants.AdModel getAdModel() {
        return adModel;
    }

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public int getStyle() {
        return style;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getClickUrl() {
        // A null or empty clickUrl both give "", so callers can concatenate or compare the result
        // without a null check.
        if (TextUtils.isEmpty(clickUrl)) {
            return "";
        }
        return clickUrl;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        // Leaves out pageIndex and adModel. Text fields are wrapped in apostrophes, fields never
        // set print as null, and the text ends with a closing brace.
        return AdMediator.timer(new byte[]{}, 68)
                + showTime + StringDecoder3.decode(new byte[]{}, 0)
                + adId + '\'' +
                StringDecoder3.decode(new byte[]{}, 126) + createTime +
                AdMediator.timer(new byte[]{}, 166) + status +
                StringDecoder3.decode(new byte[]{}, 188) + style +
                StringDecoder3.decode(new byte[]{}, 28)
                + placementId + '\'' +
                AdMediator.timer(new byte[]{}, 135)
                + appName + '\'' +
                AdMediator.timer(new byte[]{}, 53)
                + iconUrl + '\'' +
                AdMediator.timer(new byte[]{}, 23)
                + desc + '\'' +
                StringDecoder3.decode(new byte[]{}, 73) + priority +
                StringDecoder3.decode(new byte[]{}, 65)
                + retryCount +
                StringDecoder3.decode(new byte[]{}, 254)
                + extra + '\'' +
                AdMediator.timer(new byte[]{}, 77)
                + clickUrl + '\'' +
                '}';
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }



    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPriority() {
        return priority;
    }

    public void setAdModel(ApiConstants.AdModel adModel) {
        this.adModel = adModel;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Gives back url unchanged when the map is null. Otherwise each key is replaced through
     * ErrorReporter.replaceParam, and every call works on the result of the one before, so the
     * replacements build on each other in the map's key order.
     */
    public static String replacePlaceholders(String url, Map<String, String> placeHolderMap) {
        String cUrl = url;
        if (placeHolderMap == null) {
            return cUrl;
        }
        Set<String> keys = placeHolderMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = placeHolderMap.get(key);
            // Keys whose value is null or empty are skipped, so their placeholder stays in the
            // URL. For example, with {a→"1", b→""} only a is replaced.
            if (!TextUtils.isEmpty(value)) {
                cUrl = ErrorReporter.replaceParam(cUrl, key, value);
            }
        }
        return cUrl;
    }
}
