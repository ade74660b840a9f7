package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.model.EventAttribute;
import com.ralnoro.mkt.mobile.sdk.events.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p>Builds an {@link Event} and queues it for posting.
 * 
 */
public class EventQueueTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = EventQueueTask.class.getSimpleName();
    private String eventName = null;
    private Map<String,String> attributes = null;
    private Date timestamp = null;

    /**
     * Initializes the queue task with the event name and attributes.
     * 
     * @param eventName the name of the event to queue
     * @param attributes the Map of Strings representing name/value pairs of
     * attributes to associate with the event
     */
    EventQueueTask(String eventName, Map<String, String> attributes) {
        // The timestamp is captured when the task is built, not when it runs, so queuing delay
        // does not shift event time.
        this.timestamp = new Date();
        this.eventName = eventName;
        this.attributes = attributes;
    }

    /**
     * Constructs an event for the specified parameters. Will also populate SDK
     * data.
     *
     * @return the Event built using supplied parameters.
     */
    protected Event buildEvent() {
        Event event = new Event();
        event.setLabel(eventName);

        List<EventAttribute> attributesList = new ArrayList<EventAttribute>();
        if (attributes != null) {
            for (Map.Entry<String,String> me : attributes.entrySet()) {
                if (me.getKey() != null) {
                    // This reserved key is not sent as an attribute; its value, parsed as a
                    // boolean, sets the synced flag instead. A missing or non-"true" value gives
                    // false.
                    if ("@SAS_FORCE_NEW_SESSION".equals(me.getKey())) {
                        event.setSynced(Boolean.valueOf(me.getValue()));
                    } else {
                        EventAttribute a = new EventAttribute();
                        a.setName(me.getKey());
                        a.setValue(me.getValue());
                        attributesList.add(a);
                    }
                } else {
                    // A null key is skipped while the remaining attributes are kept.
                    Logger.warn(TAG, "Discarding null key event metadata.");
                }
            }
        }

        event.setMeta(attributesList);

        event.setTimestamp(timestamp);
        // Action and category are read from the collector when the event is built on the
        // background thread, not when it was requested.
        event.setAction(SasCollector.getInstance().getEventAction());
        event.setCategory(SasCollector.getInstance().getEventCategory());
        return event;
    }

    /**
     * <p>See {@link android.os.AsyncTask}</p>
     *
     * @param voids unused.
     * @return null
     */
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Logger.debug(TAG, "Queuing event: %s", eventName);
            Event event = buildEvent();

            // Hand over to the offline event manager
            OfflineEventManager em = OfflineEventManager.getInstance();
            // Any failure here is only logged, so the event is lost without notice to the caller.
            em.enqueue(event);

        } catch (Exception ex) {
            Logger.error(TAG, "Error queuing event: %s", ex.getMessage());
        }

        return null;
    }
}
