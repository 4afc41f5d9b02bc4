package ads.core.sdk.data;

import java.util.HashMap;

/** A native ad as the mediation hands it to the view dispatcher: id, type, style, placement and extras. */
public class AdInfo extends StringTable.sdk.ad.base.AdInfo {
    private final int id;
    private final String type;
    private final String style;
    private final String posId;
    private final String placement;
    private final int openType;
    public final HashMap<String, String> logs = new HashMap<>();
    public String errorCode;
    public String errorMsg;

    public AdInfo(int id, String type, String style, String posId, String placement, int openType) {
        this.id = id;
        this.type = type;
        this.style = style;
        this.posId = posId;
        this.placement = placement;
        this.openType = openType;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlacement() {
        return placement;
    }

    public int getOpenType() {
        return openType;
    }

    public String getExtra(String key) {
        return getValue(key);
    }

    // takes the state and values the other copy of this ad has now
    public void update(AdInfo other) {
        state = other.state;
        values.putAll(other.values);
    }

    public void setLog(String key, String value) {
        logs.put(key, value);
    }

    public void setError(String code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }
}
