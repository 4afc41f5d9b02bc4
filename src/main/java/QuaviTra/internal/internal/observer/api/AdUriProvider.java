/*
 * Reads one string from a content provider chosen by id type. query maps the id to a URI, appends
 * appSign for types 1 and 2, queries the content resolver and takes one named column from the
 * first row.
 */
package QuaviTra.internal.internal.observer.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import vendor.internal.internal.api.api.StringDecoder3;
import vendor.internal.internal.api.api.TextDecoder;

public class AdUriProvider {
    public Context context;

    public AdUriProvider(Context context) {
        this.context = context;
    }

    public String query(int id, String appSign) {
        // Pick the content provider URI for the requested id type
        Uri uri = null;
        // Ids other than 0, 1, 2 and 4 leave uri null, so the method returns null without touching
        // the resolver; for example, id 3 gives null.
        switch (id) {
            case 0:
                uri = Uri.parse(TextDecoder.decode(new byte[]{},221));
                break;
            case 1:
                uri = Uri.parse(TextDecoder.decode(new byte[]{},191) + appSign);
                break;
            case 2:
                uri = Uri.parse(TextDecoder.decode(new byte[]{},147) + appSign);
                break;
            case 4:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{},56));
                break;
        }
        if (uri == null) {
            return null;
        }
        String ouid = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, so an empty cursor leaves ouid null. The cursor is
            // closed in both cases.
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(TextDecoder.decode(new byte[]{},33));
                ouid = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            // A null cursor, such as when no provider answers the URI, is logged at debug level
            // and the method returns null.
            Log.d(StringDecoder3.decode(new byte[]{},231),StringDecoder3.decode(new byte[]{},34));
        }
        return ouid;
    }
}
