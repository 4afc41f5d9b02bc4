package sdk.core.common.ads.adapter;

/** The ads side of the SDK: the pay type it was started with. */
public final class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    public int payType;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void setPayType(int type) {
        payType = type;
    }
}
