package app.pay.order.core;

/** What a payment request is made from: the app's name, the screen size and config version (as text), the platform. */
public class AdInfo {
    private final String name;
    private final String width;
    private final String height;
    private final String version;
    private final String platform;

    public AdInfo(String name, String width, String height, String version, String platform) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.version = version;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }
}
