/*
 * Stores analytics events as JSON rows in a local SQLite table and reads back the recent ones.
 * init must run with a Context before getInstance returns anything but null. Callers pair open and
 * close around their work, and the insert, delete and query methods all use the database that the
 * first open fetched. Events are turned into JSON by JsonHandler on write and parsed back one row
 * at a time on read, and rows that fail to parse are skipped.
 */
package com.ralnoro.mkt.mobile.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonSyntaxException;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data source for event storage
 *
 * @exclude
 */
public class EventsDataSource {
    private static final String TAG = "a";

    private SQLiteDatabase database;
    private static EventsDatabaseHelper dbHelper;

    private static EventsDataSource instance = null;

    private final String[] columns = {
            "_datetime",
            "_objectJSON"};

    /**
     * Counts open calls not yet matched by close. The database is fetched when the count goes from
     * 0 to 1, and the helper is closed when it goes from 1 to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private final JsonHandler jsonHandler = new JsonHandler();

    private EventsDataSource() {
    }

    /**
     * Creates the data source over the events database of the given context.
     */
    public static synchronized void init(Context context) {
        dbHelper = new EventsDatabaseHelper(context);
        instance = new EventsDataSource();
    }

    /**
     * Returns null until init has run, and only logs a warning in that case, so callers must
     * handle null.
     */
    public static EventsDataSource getInstance() {
        if (instance == null) {
            Logger.warn(TAG, "EventsDataSource is not initialized.");
        }
        return instance;
    }

    public synchronized void open() throws SQLException {
        if (openCount.get() == 0) {
            database = dbHelper.getWritableDatabase();
        }
        openCount.incrementAndGet();
        Logger.debug(TAG, "Events data source is open with " + openCount.get() + " connections.");
    }

    /**
     * A close at a count of zero is ignored, so the count never goes negative. For example, two
     * opens and then two closes give counts 2, 1, 0, and only the second close shuts the helper.
     */
    public synchronized void close() {
        if (openCount.get() == 1) {
            dbHelper.close();
            Logger.debug(TAG, "Events data source is closed.");
        }
        if (openCount.get() > 0) {
            openCount.decrementAndGet();
        }
    }

    /**
     * Insert an event into the database
     *
     * @param event A valid event instance with a timestamp
     * @return The row ID of the inserted item, or -1 on error
     */
    public long insertEvent(Event event) {
        if (event == null || event.getTimestamp() == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("_datetime", event.getTimestamp().getTime());
        values.put("_objectJSON", jsonHandler.toJson(event));

        // SQLiteDatabase.insert returns -1 instead of throwing when the row can't be written, the
        // same result as the null cases above.
        return database.insert("_events", null, values);
    }

    /**
     * Runs every insert in one transaction. A null event, or one without a timestamp, is skipped
     * without stopping the batch. endTransaction in finally commits only if
     * setTransactionSuccessful was reached and otherwise rolls back. The list itself must not be
     * null.
     */
    public void insertEvents(List<Event> events) {
        try {
            database.beginTransaction();
            for (Event e : events) {
                insertEvent(e);
            }
            database.setTransactionSuccessful();
            Logger.debug(TAG, "Added %d events.", events.size());
        } catch (SQLException e) {
            Logger.error(TAG, "Error during bulk insert: " + e.getLocalizedMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Utility to delete all stored events
     */
    public void deleteAllEvents() {
        database.delete("_events", null, null);
        Logger.debug(TAG, "All events are deleted.");
    }

    /**
     * Get the most recent events of the last five days, newest first (limit 100).
     */
    public List<Event> getRecentEvents() {
        // Five days is 5 * 24 * 3,600,000 = 432,000,000 ms, which fits in an int before it is
        // subtracted from the long clock value.
        long firstValidEventTimestamp = System.currentTimeMillis() - 5 * 24 * 3600000;
        Cursor cursor = database.query("_events", columns,
                "_datetime" + " >= " + firstValidEventTimestamp, null, null, null,
                "_datetime" + " DESC", "100");
        List<Event> events = readEvents(cursor);
        Logger.debug(TAG, "Retrieved %d recent events.", events.size());
        cursor.close();
        return events;
    }

    private List<Event> readEvents(Cursor cursor) {
        List<Event> events = new ArrayList<>();
        // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                Event event = readEvent(cursor);
                events.add(event);
            } catch (JsonSyntaxException e) {
                Logger.error(TAG, "Error parsing event from DB: " + e.getLocalizedMessage());
            }
            cursor.moveToNext();
        }
        return events;
    }

    private Event readEvent(Cursor cursor) throws JsonSyntaxException {
        String data = cursor.getString(cursor.getColumnIndex("_objectJSON"));
        return (Event) jsonHandler.fromJson(data, Event.class);
    }
}
