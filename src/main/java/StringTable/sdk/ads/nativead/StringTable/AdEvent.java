/*
 * Declares a single callback, onClose, taking no arguments and returning nothing.
 */
package StringTable.sdk.ads.nativead.StringTable;

public interface AdEvent {
    void onClose();
}
