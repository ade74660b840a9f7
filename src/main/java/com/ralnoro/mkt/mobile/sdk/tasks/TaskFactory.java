package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.location.Location;

import com.ralnoro.mkt.mobile.sdk.model.Event;

import java.util.List;
import java.util.Map;

/**
 * <p>Factory providing methods for the various async and internal tasks provided by the SDK.</p>
 * <p><b>INTERNAL USE ONLY.</b></p>
 * 
 */
public class TaskFactory {
	
	/**
	 * Exists because the EventPostTask constructor is package-private; the caller still has to
	 * execute the task.
	 */
	static public EventPostTask createPostTask(EventPostTask.PostCallback cb, List<Event> events) {
		return new EventPostTask(cb, events);
	}
	
	/**
	 * Creates and returns a new EventQueueTask.
	 * 
	 * @param eventName the name of the event to queue
	 * @param attributes the map of String values for the attributes
	 * @return the EventQueueTask for the given attributes
	 */
	static public EventQueueTask createQueueTask(String eventName, Map<String, String> attributes) {
		// The attribute map is held by reference and read only when the task runs, so changing it
		// before then changes the event.
		return new EventQueueTask(eventName, attributes);
	}
	
	/**
	 * The location is read only when the task runs, and a null location fails at that point.
	 */
	static public GeofenceRefreshTask createGeofenceTask(Context context, Location loc) {
        return new GeofenceRefreshTask(context, loc);
    }
}
