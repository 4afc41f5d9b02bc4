/*
 * Content observer that passes each change notification to its IdHelper's update, with the type
 * and value fixed at construction.
 */
package QuaviTra.internal.internal.observer.api;

import android.database.ContentObserver;
import android.util.Log;

import vendor.internal.internal.api.api.StringDecoder3;

public class AdListener extends ContentObserver {
    public IdHelper helper;
    public int type;
    public String value;

    public AdListener(IdHelper helper, int type, String value) {
        // Passing a null Handler means onChange runs on a binder thread rather than on a looper.
        super(null);
        this.helper = helper;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Without a helper it only logs an error, so a notification is dropped without throwing.
        if (this.helper != null) {
            this.helper.update(type, value);
        } else {
            Log.e(StringDecoder3.decode(new byte[]{},5),StringDecoder3.decode(new byte[]{},149));
        }
    }
}
