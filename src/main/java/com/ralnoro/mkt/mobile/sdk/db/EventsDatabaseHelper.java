/*
 * Creates and versions the SQLite file behind the event store, which has one _events table with an
 * integer _datetime column and a required _objectJSON column. Raising the version runs onUpgrade,
 * which has no migration: it drops the table, losing every stored event, and recreates it through
 * onCreate.
 */
package com.ralnoro.mkt.mobile.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnoro.mkt.mobile.sdk.util.Logger;

public class EventsDatabaseHelper extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + "_events"
                + "(" + "_datetime" + " INTEGER, "
                + "_objectJSON" + " BLOB NOT NULL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.warn(EventsDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + "_events");
        onCreate(db);
    }

    protected EventsDatabaseHelper(Context context) {
        super(context, "com.ralnoro.mkt.mobile.sdk.events.db", (SQLiteDatabase.CursorFactory) null, 1);
    }
}
