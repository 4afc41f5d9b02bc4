/*
 * Reads one string identifier from a content provider. It parses a decoded URI and queries it with
 * no projection, selection or sort order. It then takes the value of a decoded column from the
 * first row.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringcodec.runtime.core.decode.support.AdMediator;
import stringcodec.runtime.core.decode.support.StringDecoder3;

public final class ContentProviderIdentifier extends IdProvider {
    private Context context;

    public ContentProviderIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {

        Uri uri = Uri.parse(AdMediator.timer(new byte[]{}, 192));
        Cursor cursor = null;
        String identifier = "";
        ContentResolver contentResolver = context.getContentResolver();
        // With no resolver, the empty string is returned before any query runs.
        if (contentResolver == null) {
            return identifier;
        }
        cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; a null cursor leaves the result as the empty string.
            cursor.moveToNext();
            int id = cursor.getColumnIndex(StringDecoder3.decode(new byte[]{}, 0x38));
            identifier = cursor.getString(id);
            cursor.close();
        }
        return identifier;
    }
}
