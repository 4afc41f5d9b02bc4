/*
 * Holds a label and a long timestamp in public mutable fields, with matching getters and setters.
 */
package ads.splash;

public class Item {
    public String label;
    public long timestamp;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
