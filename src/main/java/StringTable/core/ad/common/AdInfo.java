package StringTable.core.ad.common;

/** A native ad's state for its data holder: type, cached or not, shown, and the labels given when shown. */
public class AdInfo {
    private final int type;
    private final boolean cached;
    public boolean shown;
    public String label;
    public String subLabel;

    public AdInfo(int type, boolean cached) {
        this.type = type;
        this.cached = cached;
    }

    public int getType() {
        return type;
    }

    public boolean isCached() {
        return cached;
    }

    public void setLabels(String label, String subLabel) {
        this.label = label;
        this.subLabel = subLabel;
    }

    public void markShown() {
        shown = true;
    }

    public void clearState() {
        shown = false;
    }

    public void reset() {
        label = null;
        subLabel = null;
    }
}
