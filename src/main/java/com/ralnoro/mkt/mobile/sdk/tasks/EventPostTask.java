package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.model.EventList;
import com.ralnoro.mkt.mobile.sdk.server.ClientFactory;
import com.ralnoro.mkt.mobile.sdk.server.MidtierClient;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p>Posts a list of {@link Event} objects to the Midtier service.
 * 
 */
public class EventPostTask extends AsyncTask<Void, Void, Void>{

    private static final String TAG = "d";

    /**
     * Callback notified with the outcome of each posted batch of events.
     */
    public interface PostCallback {
        public void onPostSuccess(List<Event> events);
        public void onPostFailure(List<Event> events, Exception ex);
    }

    /**
     * Initializes the post task with a callback and list of events.
     *
     * @param listener the EventPostTask.PostCallback to be notified upon task
     *                 completion.
     * @param events the List of Events that are to be posted to a Midtier.
     */
    EventPostTask(PostCallback listener, List<Event> events) {
        this.listener = listener;
        this.events = events;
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
            // group events into EventLists by CSI
            TreeMap<Long, EventList> bundlesByCSI = new TreeMap<Long, EventList>();
            for (Event e : events) {
                EventList eList = bundlesByCSI.get(e.getDurationMillis());
                if (eList == null) {
                    eList = new EventList();
                    bundlesByCSI.put(e.getDurationMillis(), eList);
                }
                eList.add(e);
            }

            // Batches go out from the largest key down; each batch gets its own client.
            for (EventList eList : bundlesByCSI.descendingMap().values()) {
                MidtierClient client = ClientFactory.create();
                Logger.debug(EventPostTask.class.getSimpleName(),
                        String.format("Posting %d events for CSI: %d", eList.size(), eList.get(0).getDurationMillis()));

                //sort by ascending time order
                Collections.sort(eList, new Comparator<Event>() {
                    @Override
                    public int compare(Event event, Event event2) {
                        return event.getTimestamp().compareTo(event2.getTimestamp());
                    }
                });

                try {
                    client.sendEvent(eList);
                    if (listener != null) listener.onPostSuccess(eList);
                } catch (MidtierServicesException ex) {
                    Logger.error(TAG, "Error posting events: %s::%s",
                            ex.getClass().getSimpleName(),
                            ex.getLocalizedMessage());

                    if (listener != null) listener.onPostFailure(eList, ex);
                }
            }
        } catch (Throwable t) {
            Logger.logException(t, TAG, "Error in background task: " + t.getLocalizedMessage());
            SasCollector.getInstance().handlePostTaskError();
        }

        return null;
    }

    private PostCallback listener;
    private List<Event> events;
}
