/*
 * Wraps a Context's ContentResolver to read and write identifier values through content URIs
 * picked by an integer op code. Each method builds its URI from a decoded base string, appending
 * id for some codes. For an unknown code it returns false or null without contacting the resolver.
 */
package com.vivo.mobilead.observer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringguard.runtime.text.codec.decode.StringCipher;
import stringguard.runtime.text.codec.decode.StringDecoder;

public class IdProviderClient {
    private Context context;

    public IdProviderClient(Context executeContext) {
        this.context = executeContext;
    }

    /**
     * Only op 6 and 7 select a URI; op 5, for example, returns false at once. The result is true
     * only when bulkInsert completes without an exception and reports at least one inserted row.
     */
    public boolean insertBatch(int op, String id, ContentValues[] cv) {
        Uri insertUri = null;
        switch (op) {
            case 6:
                insertUri = Uri.parse(StringDecoder.decode(new byte[]{}, 148) + id);
                break;
            case 7:
                insertUri = Uri.parse(StringCipher.decode(new byte[]{}, 184) + id);
                break;
            default:
                break;
        }

        if (insertUri == null) {
            return false;
        }
        boolean result = true;
        // Starting at 0 means an exception also ends with count 0, so the check below turns it
        // into false as well.
        int count = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            count = resolver.bulkInsert(insertUri, cv);
            DebugLog.logInfo(StringCipher.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 22) + count);
        } catch (Exception e) {
            result = false;
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 75), StringCipher.decode(new byte[]{}, 59));
        }

        if (count == 0) {
            result = false;
        }
        return result;
    }

    /**
     * Ops 0, 3 and 5 use fixed URIs and ignore id; ops 1, 2 and 4 append id; any other op returns
     * null. Only the first row is read.
     */
    public String queryValue(int op, String id) {
        Uri queryUri = null;
        switch (op) {
            case 0:
                queryUri = Uri.parse(StringCipher.decode(new byte[]{}, 47));
                break;
            case 1:
                queryUri = Uri.parse(StringCipher.decode(new byte[]{}, 170) + id);
                break;
            case 2:
                queryUri = Uri.parse(StringCipher.decode(new byte[]{}, 105) + id);
                break;
            case 3:
                queryUri = Uri.parse(StringDecoder.decode(new byte[]{}, 3));
                break;
            case 4:
                queryUri = Uri.parse(StringCipher.decode(new byte[]{}, 244) + id);
                break;
            case 5:
                queryUri = Uri.parse(StringDecoder.decode(new byte[]{}, 14));
                break;
            default:
                break;
        }

        if (queryUri == null) {
            return null;
        }

        String result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(queryUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // If the named column is absent, getColumnIndex gives -1 and the resulting
                    // exception is caught below, leaving the result null.
                    result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 86)));
                }
            } else {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 127), StringCipher.decode(new byte[]{}, 134));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 85));
        } finally {
            // The finally block closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
