package sdk.ads.core.nativead;

/** A native ad's content as the popup shows it. */
public class AdMediator {
    public final String title;
    public final String description;

    public AdMediator(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
