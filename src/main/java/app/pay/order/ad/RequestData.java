package app.pay.order.ad;

/** A payment request: the app, the screen size, the platform, the config version, the signature and its status. */
public class RequestData {
    public String appName;
    public int width;
    public int height;
    public String platform;
    public int version;
    public String signature;
    public int status;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
