package app.image.loader.core;

import com.stats.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An image ad to prepare: its type, where it shows (path), its image urls and the extras it reports with. */
public class AdInfo {
    private final String type;
    private final String path;
    private final List<String> imageUrls = new ArrayList<>();
    private final HashMap<String, String> extras = new HashMap<>();

    public AdInfo(String type, String path, List<String> imageUrls) {
        this.type = type;
        this.path = path;
        this.imageUrls.addAll(imageUrls);
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void onFailure(String code, String message, String detail, String extra) {
        sendEvent(code, message, detail, extra);
    }

    // Reports an event of this ad with its extras.
    public void sendEvent(String event, String message, String detail, String extra) {
        HashMap<String, Object> params = new HashMap<String, Object>(extras);
        params.put("type", type);
        params.put("message", message + detail + extra);
        StatsReporter.reportEvent(event, params);
    }
}
