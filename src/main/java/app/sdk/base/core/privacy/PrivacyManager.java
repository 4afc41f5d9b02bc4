package app.sdk.base.core.privacy;

/** Whether the user has agreed to the privacy policy. */
public class PrivacyManager {
    private static final PrivacyManager instance = new PrivacyManager();
    private boolean agreed;

    public static PrivacyManager getInstance() {
        return instance;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
