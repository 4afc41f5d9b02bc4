package sdk.core.common.common.ads;

/** The pay type of the process: 0 once attached, 1 once the main process is created. */
public final class PayManager {
    public static int payType = -1;

    public static void setPayType(int type) {
        payType = type;
    }
}
