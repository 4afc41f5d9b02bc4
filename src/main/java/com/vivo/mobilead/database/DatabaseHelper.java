/*
 * Opens a local SQLite database through SQLiteOpenHelper and keeps a single table in it.
 * Constructors chain down to the four-argument one: the one-argument form uses the application
 * context and a name from AdMediator.timer, the two-argument form fixes version 4, and the cursor
 * factory is null. onCreate builds the table, and any version change in either direction drops and
 * recreates it, discarding stored rows. SQL errors are logged through LogUtil.logError and
 * swallowed, so callers never see them.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import encoded.strings.runtime.decoder.impl.AdMediator;
import encoded.strings.runtime.decoder.impl.StringDecoder3;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Using the application context keeps the helper from holding on to an Activity or another
        // short-lived context.
        this(context.getApplicationContext(), AdMediator.timer(new byte[]{}, 78));
    }

    /**
     * Errors from building or running the statement are logged and dropped, so onCreate returns
     * normally even when the table was not created.
     */
    private void createTable(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(buildCreateSql(AdMediator.timer(new byte[]{}, 42)));
        } catch (final Exception exception) {
            final String errorMessage = AdMediator.timer(new byte[]{}, 187) + exception.getMessage();
            LogUtil.logError(StringDecoder3.decode(new byte[]{}, 94), errorMessage);
        }
    }

    /**
     * A failed drop is only logged, and both callers still go on to onCreate.
     */
    private void dropTable(final SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder3.decode(new byte[]{}, 82)));
        } catch (Exception e) {
            String errorMessage = AdMediator.timer(new byte[]{}, 215) + e.getMessage();
            LogUtil.logError(StringDecoder3.decode(new byte[]{}, 87), errorMessage);
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            createTable(sqLiteDatabase);
        } catch (final Exception exception) {
            final String errorMessage = AdMediator.timer(new byte[]{}, 254) + exception;
            LogUtil.logError(AdMediator.timer(new byte[]{}, 176), errorMessage);
        }
    }

    @Override
    public void onDowngrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; this override rebuilds the table instead,
        // so opening a version 4 database with version 3 drops and recreates it.
        if (newVersion < oldVersion) {
            dropTable(database);
            onCreate(database);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        // Example: an existing version 3 database opened with version 4 loses its rows and gets
        // the current schema.
        if (newVersion > oldVersion) {
            dropTable(database);
            onCreate(database);
        }
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * Joins a leading fragment, the table name s and a fixed run of further fragments into the one
     * statement createTable runs; s is inserted as is, without quoting.
     */
    private String buildCreateSql(String s) {
        return StringDecoder3.decode(new byte[]{}, 209) + s + StringDecoder3.decode(new byte[]{}, 34) + StringDecoder3.decode(new byte[]{}, 233) + StringDecoder3.decode(new byte[]{}, 5) + StringDecoder3.decode(new byte[]{}, 61) + StringDecoder3.decode(new byte[]{}, 238) + StringDecoder3.decode(new byte[]{}, 31) + AdMediator.timer(new byte[]{}, 13) + AdMediator.timer(new byte[]{}, 19) + StringDecoder3.decode(new byte[]{}, 189) + StringDecoder3.decode(new byte[]{}, 182) + AdMediator.timer(new byte[]{}, 172) + AdMediator.timer(new byte[]{}, 227) + StringDecoder3.decode(new byte[]{}, 19) + AdMediator.timer(new byte[]{}, 235) + StringDecoder3.decode(new byte[]{}, 135) + AdMediator.timer(new byte[]{}, 86) + AdMediator.timer(new byte[]{}, 17) + StringDecoder3.decode(new byte[]{}, 105) + StringDecoder3.decode(new byte[]{}, 73) + AdMediator.timer(new byte[]{}, 244) + AdMediator.timer(new byte[]{}, 193) + StringDecoder3.decode(new byte[]{}, 164) + StringDecoder3.decode(new byte[]{}, 70);
    }

    private String buildDropSql(String s) {
        // Puts a fixed fragment in front of the table name, giving the statement dropTable runs.
        return AdMediator.timer(new byte[]{}, 77) + s;
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
