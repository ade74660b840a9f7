package com.ralnoro.mkt.mobile.sdk.model;

/**
 * Data structure representing a preference level for a given preference.
 */
public class Level {
    /**
     * -1 stays when no level was ever assigned.
     */
    private int level = -1;

    /**
     * Answer the level.
     *
     * @return the level
     */
    public int getLevel() {
        return level;
    }
}
