/*
 * Keeps per-source counters in the AdPopupFile preferences and answers whether a source has
 * reached its daily cap. setSourceCounts writes the counts received as JSON and stamps the last
 * update time. isDailyLimitExceeded first wipes all counters when DateUtils.isAfterToday returns
 * false for that stamp, then compares the stored count with the caller's limit. Counters are only
 * written by setSourceCounts and are never incremented here.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPopupPrefs extends StorageBase {

    private final String tag = AdPopupPrefs.class.getName();

    private final String sourceKey = "source";
    private final String countKey = "count";
    private final String sourceIdPrefix = "source_id_";

    public AdPopupPrefs(Context context) {
        super(context);
    }

    private void clearAll() {
        context.getSharedPreferences("AdPopupFile", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void setSourceCounts(JSONArray source) {
        prefs = context.getSharedPreferences("AdPopupFile", Context.MODE_PRIVATE);
        // The stamp is written before parsing, so a JSONException that reaches clearAll below
        // erases it again along with every counter.
        setLastUpdate(System.currentTimeMillis());

        try {
            for (int i = 0; i < source.length(); i++) {
                JSONObject obj = (JSONObject) source.get(i);
                int source_id = obj.getInt(sourceKey);
                int count = obj.getInt(countKey);
                // Each element needs integer "source" and "count" fields; a source missing from
                // the array keeps its previous count.
                prefs.edit().putInt(sourceIdPrefix + source_id, count).apply();
            }

        } catch (JSONException e) {
            clearAll();
            e.printStackTrace();
        }
    }

    private int getSourceCount(int source_id) {
        prefs = context.getSharedPreferences("AdPopupFile", Context.MODE_PRIVATE);
        return prefs.getInt(sourceIdPrefix + source_id, 0);
    }

    private long getLastUpdate() {
        prefs = context.getSharedPreferences("AdPopupFile", Context.MODE_PRIVATE);
        return prefs.getLong("lastUpdate", 0);
    }

    private void setLastUpdate(long lastUpdate) {
        prefs = context.getSharedPreferences("AdPopupFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("lastUpdate", lastUpdate).apply();
    }

    /**
     * A negative limit means no cap and returns false; zero means always capped and returns true.
     * For example, with limit 3 a stored count of 3 returns true and 2 returns false; a source
     * never stored reads as 0.
     */
    public boolean isDailyLimitExceeded(int source_id, int limitation) {
        if (limitation < 0)
            return false;
        else if (limitation == 0)
            return true;

        // check for new day
        if (!DateUtils.isAfterToday(getLastUpdate())) {
            // clearAll also erases lastUpdate, so it is stamped again right away; otherwise the
            // next call would read 0.
            clearAll();
            setLastUpdate(System.currentTimeMillis());
            Logger.logDebug(tag, "isDailyLimitationExceed: new day, reset counters");
        }

        Logger.logDebug(tag, "getDailyAdLimit: " + getSourceCount(source_id));

        return (getSourceCount(source_id) >= limitation);
    }

}
