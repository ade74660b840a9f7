package com.ralnoro.mkt.mobile.sdk.events;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnoro.mkt.mobile.sdk.DeviceInfo;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.db.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.model.EventAttribute;
import com.ralnoro.mkt.mobile.sdk.server.ClientFactory;
import com.ralnoro.mkt.mobile.sdk.server.MidtierClient;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.tasks.EventPostTask;
import com.ralnoro.mkt.mobile.sdk.tasks.OfflineEventWriter;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.IdGenerator;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide event pump: enqueue() stamps session and page data and buffers events; run() loops
 * on one thread, posting to the server when reachable and spilling to offline storage when not.
 */
public class OfflineEventManager implements
        EventPostTask.PostCallback,
        Runnable {
    private static OfflineEventManager instance;
    private static final String stateFileName = OfflineEventManager.class.getName() + ".csi";
    // the session timer in ms
    public static long sessionTimeout = 600000;
    // the inactivity timer in ms
    public static long inactivityTimeout = 120000;
    // Retry 5s later - this is non-configurable
    private static long retryDelay = 5000L;
    /**
     * Last constructed instance; run() clears it when the loop exits.
     */
    private final String tag = OfflineEventManager.class.getSimpleName();
    private Executor executor;
    private AtomicBoolean running;
    private boolean newVisitor;
    private long sessionStartMillis;
    private long lastEventTime;
    private long sessionStartEventTime;
    private String sessionKey;
    private String lastUri;
    private boolean dbDrained;
    // id of the current page view
    private String currentViewId;
    private IdGenerator idGenerator;
    private List<Event> buffer;

    /**
     * Building a second manager stops the previous one's loop and takes over the static instance.
     */
    private OfflineEventManager() {
        executor = Executors.newSingleThreadExecutor();
        running = new AtomicBoolean(false);
        sessionStartMillis = 0L;
        lastEventTime = 0L;
        sessionStartEventTime = 0L;
        sessionKey = null;
        lastUri = null;
        dbDrained = false;
        currentViewId = null;
        idGenerator = null;
        buffer = new Vector<>();
        newVisitor = false;

        if (instance != null) {
            Logger.warn(tag, "Duplicate OfflineEventManager detected.");
            instance.setRunning(false);
        }
        instance = this;
        idGenerator = new IdGenerator();
    }

    public static synchronized OfflineEventManager getInstance() {
        if (instance == null) {
            instance = new OfflineEventManager();
        }

        return instance;
    }

    /**
     * Flag this manager as running/not running.
     * The final state of this flag should be false
     * at the exit of this manager's run method.
     *
     * @param state
     */
    public void setRunning(boolean state) {
        running.set(state);
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * Stops the loop and forgets session state so the next event starts a new session and page
     * view.
     */
    public void reset() {
        Logger.debug(tag, "Stopping.");
        setRunning(false);
        synchronized (buffer) {
            this.buffer.clear();
            buffer.notify();
        }
        sessionStartMillis = 0L;
        lastEventTime = 0L;
        sessionStartEventTime = 0L;
        sessionKey = null;
        lastUri = null;
        dbDrained = false;
        currentViewId = null;
    }

    /**
     * Implements the Runnable interface.
     * The method declaration allows this
     * Manager (itself a Runnable) to be
     * run in a separate thread.
     */
    @Override
    public void run() {
        setRunning(true);

        // Prep to receive event's for sending
        List<Event> events, tmp;

        Logger.debug(tag, "Event Manager is running.");

        while (isRunning()) {
            events = new ArrayList<>();

            // Swaps the buffer out under its lock so enqueue() can keep adding while this pass
            // sends.
            synchronized (buffer) {
                // Grab the events in our input buffer
                events.addAll(buffer);
                buffer.clear();
            }

            // Test if server is reachable
            boolean serverOk = false;
            MidtierClient client = ClientFactory.create();
            try {
                serverOk = client.isServerReachable();
            } catch (MidtierServicesException ex) {
                Logger.error(tag, "Error checking server connection: " + ex.getLocalizedMessage());
            }

            if (serverOk) {
                Logger.debug(tag, "Server is available.");

                // Try to send the events on the way.
                if (events.size() > 0) {
                    Logger.debug(tag, "Flushing " + events.size() + " buffered events.");
                    EventPostTask postTask = TaskFactory.createPostTask(this, events);
                    postTask.executeOnExecutor(executor);
                } else {
                    Logger.debug(tag, "Buffer was empty.");
                }

                // Buffered events were already handed to a post task; this empty list lets the DB
                // drain below send only stored rows.
                events = new ArrayList<>(0); // Zero-length but not null.

                // The DB is read only once after each spill, not on every pass; dbDrained is
                // cleared whenever events are written offline.
                if (!dbDrained) {
                    EventsDataSource dataSource = EventsDataSource.getInstance();
                    if (dataSource == null) {
                        Logger.warn(tag, "Offline event storage initialization failure.");
                        // A missing data source ends the run loop entirely, not just this pass.
                        break;
                    }
                    // Try to drain our offline DB to the server
                    synchronized (dataSource) {
                        try {
                            dataSource.open();
                            tmp = dataSource.getRecentEvents();
                            // Rows are deleted before posting; a failed post writes them back
                            // through onPostFailure.
                            dataSource.deleteAllEvents();
                            tmp.addAll(events);
                            events = tmp;
                            dbDrained = true;
                            dataSource.close();
                        } catch (SQLiteException e) {
                            Logger.error(tag, "Error accessing offline DB (%s): {%s}", e.getClass().getSimpleName(), e.getMessage());
                            events = new ArrayList<>(0);
                            dbDrained = false;
                        }
                    }

                    Logger.debug(tag, String.format("Pulled %d from DB", events.size()));
                    if (events.size() > 0) {
                        EventPostTask postTask = TaskFactory.createPostTask(this, events);
                        postTask.executeOnExecutor(executor);
                    }
                } else {
                    Logger.debug(tag, "DB is clean.");
                }
            } else {
                Logger.debug(tag, "Server is unavailable.");
                if (events.size() > 0) {
                    Logger.debug(tag, "Persisting " + events.size() + " events");
                    // Write the events into offline storage
                    final OfflineEventWriter writer = new OfflineEventWriter(events);
                    new Thread(writer, writer.getClass().getSimpleName()).start();
                    // We'll need to drain it later
                    dbDrained = false;
                }
            }

            /*
             * Throttling
             * 
             * We should never register a tight loop
             * Sleep some small amount of time here,
             * allowing other threads to run.
             */
            if (isRunning()) {
                // 500 ms pause so the loop never spins tightly even with events arriving
                // constantly.
                SystemClock.sleep(500);
            }

            /*
             * Shift to deep sleep if
             * we are still running but
             * there are no events
             * left to send.
             */
            if (isRunning() && (buffer.size() == 0)) {
                synchronized (buffer) {
                    try {
                        Logger.debug(tag, "No more events to send, entering deep sleep.");
                        if (isRunning() && buffer.size() == 0) buffer.wait();
                        Logger.debug(tag, "Woke up from deep sleep.");
                    } catch (InterruptedException e) {
                        Logger.warn(tag, "Interrupted during deep sleep: " + e.getLocalizedMessage());
                    }
                }
            }
        }

        // Also reached through the break above, so the instance is always cleared on exit.
        setRunning(false);
        instance = null;
        Logger.debug(tag, "Stopped.");
    }

    /*
     * Apply the session and page information to the event.
     */
    private void applySessionInfo(Event event) {
        boolean newSession = false;
        long timestamp = event.getTimestamp().getTime();
        EventAttribute flagsAttribute = event.findMeta("flags");

        // A session ends after 120 000 ms without events or 600 000 ms since its first event, both
        // measured on event timestamps; e.g. an event 130 000 ms after the previous one opens a
        // new session.
        if ((timestamp - lastEventTime) > inactivityTimeout
                || (timestamp - sessionStartEventTime) > sessionTimeout) {
            newSession = true;
            Logger.debug(tag, "Session timed out.");
        }

        if (event.isSynced()) {
            newSession = true;
            Logger.debug(tag, "New Session is forced.");
        }

        /*
         * If we have a new or timed-out session then
         * we need to update the action, page/uri,
         * current page detail, and duration.
         */
        if (newSession || !event.getAction().equals(sessionKey)) {
            Logger.debug(tag, "Starting new session. %d %d %d %d %s %s",
                    (timestamp - lastEventTime),
                    (timestamp - sessionStartEventTime),
                    inactivityTimeout,
                    sessionTimeout,
                    sessionKey,
                    event.getAction());
            sessionStartMillis = System.currentTimeMillis();
            sessionStartEventTime = timestamp;
            sessionKey = event.getAction();

            // Add initial device-specific meta attributes.
            event.getMeta().addAll(DeviceInfo.getDeviceAttributes(SasCollector.getInstance().getApplication()));
            event.getMeta().add(new EventAttribute("mobile_app_version", SasCollector.getInstance().getApplicationVersion()));
            // Update the visitor state
            if (newVisitor) {
                Logger.debug(tag, "Visitor is new.");
                event.getMeta().add(new EventAttribute("visitor_state", "new"));
                newVisitor = false;
            } else {
                Logger.debug(tag, "Visitor is returning.");
                event.getMeta().add(new EventAttribute("visitor_state", "returning"));
            }

            // flags is a list of Events attributes strings, delimited by '|'
            if (flagsAttribute == null) {
                // Add the flags attribute
                flagsAttribute = new EventAttribute("flags", "ns");
                event.getMeta().add(flagsAttribute);
            } else {
                // Flags are '|'-joined, e.g. an existing "x" becomes "x|ns".
                flagsAttribute.setValue(flagsAttribute.getValue() + "|ns");
            }
            newSession = true;
        } else {
            // Identity events within a session also carry the device attributes
            if ("identity".equals(event.getLabel())) {
                event.getMeta().addAll(DeviceInfo.getDeviceAttributes(SasCollector.getInstance().getApplication()));
                event.getMeta().add(new EventAttribute("mobile_app_version", SasCollector.getInstance().getApplicationVersion()));
            }
        }

        /*
         *  There is a page transition if:
         *  - a new session was started (set above)
         *  - there is no current page view yet
         *  - this event has a load action
         */
        if (newSession || (currentViewId == null) || "load".equals(event.getLabel())) {
            currentViewId = idGenerator.generateId();

            /*
             * Page/uri
             * Qualify this uri with the collector's prefix
             */
            EventAttribute uri = event.findMeta("uri");
            if (uri == null) {
                // An event without a uri inherits the last seen one, or an empty string before any
                // was seen.
                uri = new EventAttribute("uri", lastUri != null ? lastUri : "");
                event.getMeta().add(uri);
            } else {
                lastUri = uri.getValue();
            }
            // The prefix is added to the stored value too, e.g. prefix "p" and uri "home" become
            // "p/home", while lastUri keeps the unprefixed "home".
            uri.setValue(String.format("%s/%s", SasCollector.getInstance().getUriPrefix(), uri.getValue()));
            // Add the nl flag
            if (flagsAttribute == null) {
                flagsAttribute = new EventAttribute("flags", "nl");
                event.getMeta().add(flagsAttribute);
            } else {
                flagsAttribute.setValue(flagsAttribute.getValue() + "|nl");
            }
        }

        event.setDetail(currentViewId);
        // Stores the session start wall-clock time, not an elapsed duration.
        event.setDurationMillis(sessionStartMillis);
        lastEventTime = event.getTimestamp().getTime();
    }

    /**
     * Apply the session info to the event and add it to the run-time
     * input buffer, waking the manager up.
     *
     * @param event The Event instance to add.
     * @return true if the event was queued, false if the buffer is full
     */
    public boolean enqueue(Event event) {
        synchronized (buffer) {
            // Accepts events while the size is at most 100, so the buffer can hold 101 events
            // before refusing.
            if (buffer.size() <= 100) {
                // Update session/page
                applySessionInfo(event);
                Logger.debug(tag, "Adding event (%s) to buffer.", event.getLabel());
                buffer.add(event);
                buffer.notify();
            } else {
                Logger.error(tag, "Buffer is full, unable to queue event " + event.getLabel());
                return false; // Drop events on the floor if our buffer is full
            }
        }

        return true;
    }

    /**
     * Implements the EventPostTask callback interface method, allowing this
     * manager class to be notified when asynchronous post operations succeed.
     *
     * @param events A list of Events sent to the server
     */
    @Override
    public void onPostSuccess(List<Event> events) {
        // Sends one local broadcast per delivered event, only when event broadcasting is enabled
        // and an application is set.
        if (SasCollector.getInstance().isEventBroadcastEnabled()) {
            Application application = SasCollector.getInstance().getApplication();
            if (application != null) {
                LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(application);
                for (Event event : events) {
                    Intent intent = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_DELIVERED");
                    intent.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_TYPE", event.getLabel());
                    broadcaster.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Implements the EventPostTask callback interface method, allowing this
     * manager class to be notified when asynchronous post operations fail.
     *
     * @param events    A list of Events that failed to be delivered
     * @param exception The Exception that prompted this failure
     */
    @Override
    public void onPostFailure(List<Event> events, Exception exception) {
        Logger.warn(tag, "Failed to post events to server, storing " + events.size() + " events. (" + exception.getLocalizedMessage() + ")");
        final OfflineEventWriter writer = new OfflineEventWriter(events);
        new Thread(writer, writer.getClass().getSimpleName()).start();
        // Forces the next reachable pass to drain the rows being written back.
        dbDrained = false;
    }
}
