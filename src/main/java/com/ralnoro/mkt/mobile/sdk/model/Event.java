/*
 * Holds one application event as plain fields that the event store turns into JSON. The timestamp
 * must be set before the event can be stored, and meta holds extra attributes that findMeta looks
 * up by name.
 */
package com.ralnoro.mkt.mobile.sdk.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An event that records an activity within an application, such as a click or a page view.
 */
public class Event {

    private String action;
    private String category;
    private String label;
    private String detail;
    private long durationMillis;
    /**
     * Marked transient, so Java serialization and Gson's default output leave it out, and an event
     * read back from stored JSON starts as not synced.
     */
    private transient boolean synced = false;
    /**
     * Starts as an empty list. findMeta and toString both read it, so it must not be set to null.
     */
    private List<EventAttribute> meta = new ArrayList<>();
    private Date timestamp;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isSynced() {
        return synced;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<EventAttribute> getMeta() {
        return meta;
    }

    public void setMeta(List<EventAttribute> meta) {
        this.meta = meta;
    }

    /**
     * Returns the first attribute whose name equals attribName, or null if none does. Attributes
     * with a null name are skipped, and a null attribName matches nothing.
     */
    public EventAttribute findMeta(String attribName) {
        EventAttribute attrib = null;
        for (EventAttribute tmp : meta) {
            if (tmp.getName() != null && tmp.getName().equals(attribName)) {
                attrib = tmp;
                break;
            }
        }
        return attrib;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date date) {
        this.timestamp = date;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return getTimestamp() + " " + getLabel() + " EventMeta=" + getMeta().size();
    }

}
