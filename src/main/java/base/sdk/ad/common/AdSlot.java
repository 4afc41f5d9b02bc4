package base.sdk.ad.common;

import java.util.ArrayList;
import java.util.List;

/** The ad slot a rendered ad fills: its style type and channel, and the errors reported on it. */
public class AdSlot {
    private final int styleType;
    private final String channel;
    public final List<String> errors = new ArrayList<>();

    public AdSlot(int styleType, String channel) {
        this.styleType = styleType;
        this.channel = channel;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getChannel() {
        return channel;
    }

    public void reportError(String code, String msg, String detail, String extra) {
        errors.add(code + msg + detail + extra);
    }
}
