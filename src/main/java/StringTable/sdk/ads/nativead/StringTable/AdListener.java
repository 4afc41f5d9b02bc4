/*
 * Four-method contract: load from an AdRequest, report click and dismiss, and attach an AdEvent.
 */
package StringTable.sdk.ads.nativead.StringTable;

public interface AdListener {
    void loadAd(StringTable.sdk.ads.common.AdRequest request);

    void onClick();

    void onDismiss();

    void attach(StringTable.sdk.ads.nativead.StringTable.AdEvent event);
}
