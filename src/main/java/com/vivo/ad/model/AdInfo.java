package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One ad of an ad-list response. */
public class AdInfo {
    private String adId;
    private AdMaterial material;
    private AdExtraInfo extraInfo;
    private final ArrayList<AdItem> items = new ArrayList<>();
    private final AdConfig config;
    private final int downloadFlags;
    private final int adStyle;
    private final String description;
    private final String iconUrl;
    private final InteractiveInfo interactiveInfo;
    private final InteractiveInfo closeInteractiveInfo;
    private final BiddingInfo biddingInfo;
    private final int touchMode;
    private boolean rendered;
    private final String requestId;
    private final String smartH5Url;
    private final String deeplink;
    private int clickType;
    private final String positionId;
    private final String token;
    private final String endPageUrl;
    private final String backgroundImage;
    private final int materialType;
    private final boolean imageLoader;
    private final InteractiveConfig interactiveConfig;

    public AdInfo(JSONObject json) {
        adId = JsonParserUtil.getString("adId", json);
        JSONObject materialJson = JsonParserUtil.getObject("material", json);
        material = materialJson == null ? null : new AdMaterial(materialJson);
        JSONObject appJson = JsonParserUtil.getObject("appInfo", json);
        extraInfo = appJson == null ? null : new AdExtraInfo(appJson);
        downloadFlags = JsonParserUtil.getInt("downloadFlags", json);
        adStyle = JsonParserUtil.getInt("adStyle", json);
        description = JsonParserUtil.getString("description", json);
        iconUrl = JsonParserUtil.getString("iconUrl", json);
        JSONObject interactive = JsonParserUtil.getObject("interactive", json);
        interactiveInfo = interactive == null ? null : new InteractiveInfo(interactive);
        JSONObject closeInteractive = JsonParserUtil.getObject("closeInteractive", json);
        closeInteractiveInfo = closeInteractive == null ? null : new InteractiveInfo(closeInteractive);
        JSONObject bidding = JsonParserUtil.getObject("bidding", json);
        biddingInfo = bidding == null ? null : new BiddingInfo(bidding);
        touchMode = JsonParserUtil.getInt("touchMode", json);
        config = new AdConfig(JsonParserUtil.getObject("config", json));
        requestId = JsonParserUtil.getString("requestId", json);
        smartH5Url = JsonParserUtil.getString("h5Url", json);
        deeplink = JsonParserUtil.getString("deeplink", json);
        positionId = JsonParserUtil.getString("positionId", json);
        token = JsonParserUtil.getString("token", json);
        endPageUrl = JsonParserUtil.getString("endPageUrl", json);
        backgroundImage = JsonParserUtil.getString("backgroundImage", json);
        materialType = JsonParserUtil.getInt("materialType", json);
        imageLoader = JsonParserUtil.getInt("imageLoader", json) == 1;
        interactiveConfig = new InteractiveConfig(JsonParserUtil.getObject("interactiveConfig", json));
        JSONArray feedback = JsonParserUtil.getJSONArray("feedbacks", json);
        for (int i = 0; feedback != null && i < feedback.length(); i++) {
            items.add(new AdItem(feedback.optJSONObject(i)));
        }
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /** The feedback reasons the viewer can pick for this ad. */
    public ArrayList<AdItem> getItems() {
        return items;
    }

    public AdConfig getConfig() {
        return config;
    }

    /** Download flags: 1 skip the installed check, 2 skip the app lookup, 4 hide the download label. */
    public boolean skipsInstallCheck() {
        return (downloadFlags & 1) != 0;
    }

    public boolean skipsAppLookup() {
        return (downloadFlags & 2) != 0;
    }

    public boolean hidesDownloadLabel() {
        return (downloadFlags & 4) != 0;
    }

    /** Ad styles: 1 a web page, 2 an app, 3 a quick app, 4 a mini program. */
    public boolean isAppAd() {
        return adStyle == 2;
    }

    public boolean isQuickAppAd() {
        return adStyle == 3;
    }

    public boolean isMiniProgramAd() {
        return adStyle == 4;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public InteractiveInfo getInteractiveInfo() {
        return interactiveInfo;
    }

    public InteractiveInfo getCloseInteractiveInfo() {
        return closeInteractiveInfo;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    /** How a tap animation takes touches: 2 lets a tap click the ad. */
    public int getTouchMode() {
        return touchMode;
    }

    /** Set once the ad's views are bound. */
    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The ad's own web page. */
    public String getSmartH5Url() {
        return smartH5Url;
    }

    /** The link that opens the ad's app at its page. */
    public String getDeeplink() {
        return deeplink;
    }

    /** How the viewer reached the ad's action (8: from its web page). */
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public boolean isWebAd() {
        return adStyle == 1;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getToken() {
        return token;
    }

    /** The ad's title (its material's). */
    public String getTitle() {
        return material == null ? null : material.getTitle();
    }

    /** The page a finished video opens; empty for the SDK's own end page. */
    public String getEndPageUrl() {
        return endPageUrl;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /** 2, 8, 12: picture ads; 4: with a sound switch. */
    public int getMaterialType() {
        return materialType;
    }

    /** Its pictures come through the image loader (else from the disk cache). */
    public boolean useImageLoader() {
        return imageLoader;
    }

    public InteractiveConfig getInteractiveConfig() {
        return interactiveConfig;
    }
}
