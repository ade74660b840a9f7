package com.ralnoro.mkt.mobile.sdk.tasks;

import android.database.sqlite.SQLiteException;

import com.ralnoro.mkt.mobile.sdk.db.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.List;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p>Serializes events to the offline SQLite DB. This is a synchronous op.
 */
public class OfflineEventWriter implements Runnable {

    private static final String TAG = "c";
    private List<Event> events;

    /**
     * Initializes the task with events to store in offline cache.
     *
     * @param events the List of Events that are to be written in SQLite DB.
     */
    public OfflineEventWriter(List<Event> events) {
        super();
        this.events = events;
    }

    @Override
    public void run() {
        // A null data source means offline storage never initialized, and these events are dropped
        // with only a warning.
        EventsDataSource eventsDS = EventsDataSource.getInstance();
        if (eventsDS == null) {
            Logger.warn(TAG, "Offline event storage initialization failure.");
            return;
        }
        // Locking the shared data source keeps writers from interleaving open, insert and close on
        // the same database.
        synchronized(eventsDS) {
            try {
                eventsDS.open();
                eventsDS.insertEvents(this.events);
                // Close is skipped when insert throws, leaving the source open.
                eventsDS.close();
            } catch (SQLiteException ex) {
                Logger.error(TAG, "Error writing events to offline DB (%s): %s",
                    ex.getClass().getSimpleName(), ex.getMessage());
            }
        }
    }
}
