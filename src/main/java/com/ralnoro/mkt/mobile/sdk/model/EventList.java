/*
 * A list of events, annotated with the media type of its JSON payload.
 */
package com.ralnoro.mkt.mobile.sdk.model;

import java.util.ArrayList;

@MediaType(mediaType = "application/vnd.sas.tag.event+json;version=1")
public class EventList extends ArrayList<Event> {
}
