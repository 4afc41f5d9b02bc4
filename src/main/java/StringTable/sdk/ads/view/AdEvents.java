package StringTable.sdk.ads.view;

public class AdEvents {
    /** Told when an ad's view closes. */
    public interface CloseListener {
        default void onClose() {
        }
    }
}
