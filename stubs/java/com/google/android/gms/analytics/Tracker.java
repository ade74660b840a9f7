// Stand-in for Google Analytics' Tracker: sent hits are kept in memory, each with the screen name set before it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        // Hits stay in this list; the library dispatches them instead.
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
