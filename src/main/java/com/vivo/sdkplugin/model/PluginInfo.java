/*
 * Carries a plugin's description from a server reply. Parsers fill it through setters and can
 * return it as ParsedData. Only the name can be read back through this class.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParsedData;

/** Plugin description parsed from the server's answer. */
public class PluginInfo extends ParsedData {
    private String name;
    private int priority;
    private String description;
    private int rank;
    private int versionCode;
    private String url;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
