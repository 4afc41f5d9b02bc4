/*
 * Describes the app an ad promotes, written through setters and read back only as the package name
 * or as the whole toString text. BaseAdInfo gets its instance from AppInfoParser. The channel info
 * is kept by reference and printed inside that text through its own toString.
 */
package com.qq.e.comm.plugin.model;

/** The app an ad promotes. */
public class AppInfo {

    /**
     * Stays null until setChannelInfo is called, and toString then prints the word null in its
     * place.
     */
    private AppChannelInfo channelInfo;
    private String packageName;
    private int score;
    private double price;
    private String name;
    private String description;
    private long packageSize;
    private int apkStatus;
    private long downloadCount;
    private String iconUrl;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        // Only the numeric fields and the icon carry labels; package name, name, description and
        // channel info are positional. Unset numbers print as 0 or 0.0 and unset strings as null.
        return "AppInfo{" + packageName + ", " + name + ", score=" + score + ", price=" + price + ", size=" + packageSize
                + ", status=" + apkStatus + ", downloads=" + downloadCount + ", icon=" + iconUrl + ", " + description
                + ", " + channelInfo + "}";
    }
}
