/*
 * Holds one payment order as public fields with preset defaults, fills it from a string map and
 * writes it back out as a string map or JSON text. The pay-facing accessors are aliases over the
 * stored fields: status is pageMapper, price is loadCount, product id is config and pay type is
 * application. setPageMapper also replaces preloadKeys for statuses -1, -2 and -3, so the order in
 * which status and result message are set decides which message remains. Keys the constructor does
 * not recognise are kept in extras and reappear in toMap.
 */
package app.pay.order;

import app.core.core.text.text.StringTable;
import app.core.core.text.text.StringVault;
import com.lp.gsv.BasePayChannel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayOrder {
    /**
     * Pay mode defaults to 1; it is read through getPayMode and changed by setMode.
     */
    public int activityLayouts = 1;
    public int application = 0;
    /**
     * Type value and order id start at -1; entries is set only by copyFrom, while adCache can also
     * come from the map constructor.
     */
    public int entries = -1;
    public int adCache = -1;
    public int loadCount = 0;
    public String adShowing = "";
    public String maxRetries = "";
    /**
     * Status starts at -4; field initialisers bypass setPageMapper, and -4 matches none of its
     * cases anyway, so a fresh order keeps an empty preloadKeys.
     */
    public int pageMapper = -4;
    public String pageName = "";
    public String preloadKeys = "";
    public String config = "";
    public int session = 0;
    public float scale = 0;
    public float alpha = 1f;
    public String subtitle = "";
    public String url = "";
    /**
     * Holds map entries whose keys match no known field; toMap copies them back out.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayOrder() {
    }

    /**
     * Each key is compared in turn against strings from StringTable and StringVault. HashMap
     * iteration order is unspecified, so when both the status key and the result-message key are
     * present, a status of -1 to -3 may overwrite the message or be overwritten by it.
     */
    public PayOrder(HashMap<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // A null key or value is skipped, so it neither sets a field nor lands in extras.
            if (key == null || value == null) {
                continue;
            }

            // Known keys go to their setters; anything else is kept as an extra.
            if (key.equals(StringTable.decode(new byte[]{}, 159))) {
                setUrl(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 167))) {
                setPageName(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 228))) {
                setPreloadKeys(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 151))) {
                // Numeric fields go through Integer.parseInt or Float.parseFloat; a non-numeric
                // value throws NumberFormatException out of the constructor and no order is
                // returned.
                setPageMapper(Integer.parseInt(value));
            } else if (key.equals(StringVault.decode(new byte[]{}, 82))) {
                setAdShowing(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 242))) {
                setMaxRetries(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 17))) {
                setApplication(Integer.parseInt(value));
            } else if (key.equals(StringTable.decode(new byte[]{}, 172))) {
                setSession(Integer.parseInt(value));
            } else if (key.equals(StringTable.decode(new byte[]{}, 0))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(StringTable.decode(new byte[]{}, 143))) {
                setSubtitle(value);
            } else if (key.equals(StringVault.decode(new byte[]{}, 47))) {
                setAdCache(Integer.parseInt(value));
            } else if (key.equals(StringTable.decode(new byte[]{}, 192))) {
                setAlpha(Float.parseFloat(value));
            } else if (key.equals(StringVault.decode(new byte[]{}, 69))) {
                setConfig(value);
            } else if (key.equals(StringTable.decode(new byte[]{}, 110))) {
                setLoadCount(Integer.parseInt(value));
            } else if (key.equals(StringVault.decode(new byte[]{}, 84))) {
                setActivityLayouts(Integer.parseInt(value));
            } else {
                putExtra(key, value);
            }
        }
    }

    /**
     * Takes the pay type from the channel's ad format and the type value from its ad type; no
     * other field changes.
     */
    public void copyFrom(BasePayChannel adController) {
        setApplication(adController.getAdFormat());
        setEntries(adController.getAdType());
    }

    /**
     * Builds the map as an anonymous HashMap subclass initialised in place, which is why the
     * parameter is final. Fields wrapped in String.valueOf turn a null into the text "null", while
     * maxRetries, pageName, config, subtitle and url go in as they are.
     */
    public static HashMap<String, String> toMap(final PayOrder adBannerView) {
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(StringTable.decode(new byte[]{}, 208), String.valueOf(adBannerView.getActivityLayouts()));
            put(StringTable.decode(new byte[]{}, 171), String.valueOf(adBannerView.getApplication()));
            put(StringVault.decode(new byte[]{}, 142), String.valueOf(adBannerView.getEntries()));
            put(StringVault.decode(new byte[]{}, 18), String.valueOf(adBannerView.getAdCache()));
            put(StringVault.decode(new byte[]{}, 170), String.valueOf(adBannerView.getLoadCount()));
            put(StringTable.decode(new byte[]{}, 61), String.valueOf(adBannerView.getAdShowing()));
            put(StringTable.decode(new byte[]{}, 98), adBannerView.getMaxRetries());
            put(StringTable.decode(new byte[]{}, 105), String.valueOf(adBannerView.getPageMapper()));
            put(StringVault.decode(new byte[]{}, 88), adBannerView.getPageName());
            put(StringVault.decode(new byte[]{}, 229), String.valueOf(adBannerView.getPreloadKeys()));
            put(StringTable.decode(new byte[]{}, 36), adBannerView.getConfig());
            put(StringVault.decode(new byte[]{}, 232), String.valueOf(adBannerView.getSession()));
            put(StringTable.decode(new byte[]{}, 202), String.valueOf(adBannerView.getScale()));
            put(StringVault.decode(new byte[]{}, 107), String.valueOf(adBannerView.getAlpha()));
            put(StringVault.decode(new byte[]{}, 129), adBannerView.getSubtitle());
            put(StringVault.decode(new byte[]{}, 88), adBannerView.getUrl());
       }};

        // Extras are copied after the fields, so an extra whose key equals a field key replaces
        // that field's value in the result.
        HashMap<String, String> extrasMap = adBannerView.getExtras();
        for (Map.Entry<String, String> entry : extrasMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (key == null || key.equals("") || value == null) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Every value is a string, so numbers come out quoted: a price of 600 serialises as "600", not
     * 600.
     */
    public static String serialize(PayOrder order) {
        return new JSONObject(toMap(order)).toString();
    }

    // The order's fields under the names the pay manager and the pay channels use.
    public int getStatus() {
        // Status is stored in pageMapper, so setStatus(-1) also rewrites the result message.
        return getPageMapper();
    }

    public void setStatus(int status) {
        setPageMapper(status);
    }

    /**
     * The message is stored in preloadKeys; call this after setStatus, because a later status of
     * -1 to -3 would replace it.
     */
    public void setResultMessage(String message) {
        setPreloadKeys(message);
    }

    /**
     * Pay type, type and error code all read application, so setType or copyFrom changes all
     * three.
     */
    public int getPayType() {
        return getApplication();
    }

    public int getType() {
        return getApplication();
    }

    public void setType(int type) {
        setApplication(type);
    }

    public int getErrorCode() {
        return getApplication();
    }

    public int getTypeValue() {
        return getEntries();
    }

    /**
     * Price is loadCount; PayParamsBuilder fills it from PayOrderInfo.getPrice.
     */
    public int getPrice() {
        return getLoadCount();
    }

    public int getOrderId() {
        return getAdCache();
    }

    public int getPayMode() {
        return getActivityLayouts();
    }

    public void setMode(int mode) {
        setActivityLayouts(mode);
    }

    public int getNotifyMode() {
        return getSession();
    }

    /**
     * Product id is config, whose setter turns null into an empty string.
     */
    public String getProductId() {
        return getConfig();
    }

    public void setProductId(String productId) {
        setConfig(productId);
    }

    public String getTitle() {
        return getPageName();
    }

    public String getSubject() {
        return getSubtitle();
    }

    public String getNotifyUrl() {
        return getUrl();
    }

    public String getAdUnitId() {
        return getMaxRetries();
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getEntries() {
        return entries;
    }

    public void setEntries(int entries) {
        this.entries = entries;
    }

    public int getAdCache() {
        return adCache;
    }

    public void setAdCache(int adCache) {
        this.adCache = adCache;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public String getAdShowing() {
        return adShowing;
    }

    public void setAdShowing(String adShowing) {
        this.adShowing = adShowing;
    }

    public String getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(String maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getPageMapper() {
        return pageMapper;
    }

    /**
     * Stores the status, then for -1, -2 and -3 sets preloadKeys to a fixed string from
     * StringVault. For example, setStatus(0) from PayParamsBuilder leaves the message alone, while
     * setStatus(-2) replaces it.
     */
    public void setPageMapper(int pageMapper) {
        this.pageMapper = pageMapper;
        String preloadKey;
        switch (pageMapper) {
            case -1:
                preloadKey = StringVault.decode(new byte[]{}, 182);
                break;
            case -2:
                preloadKey = StringVault.decode(new byte[]{}, 17);
                break;
            case -3:
                preloadKey = StringVault.decode(new byte[]{}, 244);
                break;
            default:
                return;
        }
        this.preloadKeys = preloadKey;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Null becomes an empty string through this setter, though the public field can still be
     * assigned null directly.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    public String getPreloadKeys() {
        return preloadKeys;
    }

    public void setPreloadKeys(String preloadKeys) {
        this.preloadKeys = preloadKeys == null ? "" : preloadKeys;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config == null ? "" : config;

    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getActivityLayouts() {
        return activityLayouts;
    }

    public void setActivityLayouts(int activityLayouts) {
        this.activityLayouts = activityLayouts;
    }

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }

    /**
     * Returns the live map, so changes made through it show up in later toMap calls.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }
}
