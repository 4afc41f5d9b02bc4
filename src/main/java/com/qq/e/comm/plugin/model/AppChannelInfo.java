/*
 * Holds the channel package details of an app ad, filled one field at a time through setters. It
 * has no getters, so its values come out only through toString, which AppInfo's toString embeds.
 */
package com.qq.e.comm.plugin.model;

/** The channel package of an app ad: its name, version, author and privacy page. */
public class AppChannelInfo {

    private String packageName;
    private String appName;
    private long versionCode;
    private String versionName;
    private String authorName;
    private String privacyUrl;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public String toString() {
        // Fields are joined in declaration order without labels. An unset string prints as null
        // and an unset versionCode as 0, for example AppChannelInfo{pkg, null, 0, null, null,
        // null}.
        return "AppChannelInfo{" + packageName + ", " + appName + ", " + versionCode + ", " + versionName + ", "
                + authorName + ", " + privacyUrl + "}";
    }
}
