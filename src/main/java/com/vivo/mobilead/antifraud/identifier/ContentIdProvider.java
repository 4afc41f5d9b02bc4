/*
 * Reads an identifier from a content provider at a decoded URI, passing one decoded selection
 * argument and taking a decoded column's value from the first row; any failure yields an empty
 * string.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import protect.strings.codec.runtime.decoder.AdMediator;
import protect.strings.codec.runtime.decoder.StringDecoder3;

public final class ContentIdProvider extends IdProvider {

    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";

        try {
            String uriString = StringDecoder3.decode(new byte[]{}, 245);
            Uri uri = Uri.parse(uriString);
            Cursor cursor = this.context.getContentResolver().query(uri, (String[]) null, (String) null, new String[]{StringDecoder3.decode(new byte[]{}, 226)}, (String) null);
            if (cursor != null) {
                // On an empty cursor getString throws, and the catch below turns that into an
                // empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(AdMediator.timer(new byte[]{}, 45));
                // A missing column (index -1) leaves id empty; getString may return null for a
                // null cell, and that null is returned as is.
                if (columnIndex >= 0) {
                    id = cursor.getString(columnIndex);
                }

                cursor.close();
            }
        } catch (Throwable ignored) {
            return "";
        }

        return id;
    }
}
