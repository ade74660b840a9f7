/*
 * Gives each content kind a numeric id and a page text colour; the static typeMap, built when the
 * class loads, maps ids back to constants.
 */
package com.evdanex.sdk.core.enums;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public enum ContentType {

    WALLPAPER(4),
    OFFER_WALL(1),
    NEWSFEED(2);

    private int id;
    private static final Map<Integer, ContentType> typeMap = new HashMap<>();

    ContentType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * OFFER_WALL gets a transparent colour rather than a visible one; the final branch applies
     * only to constants without their own case.
     */
    public int getPageTextColor(){
        if (this == WALLPAPER){
            return Color.WHITE;
        }
        else if (this == OFFER_WALL){
            return Color.TRANSPARENT;
        }
        else if (this == NEWSFEED){
            return Color.BLACK;
        }
        else {
            return Color.WHITE;
        }
    }

    static {
        for (ContentType type : ContentType.values()) {
            typeMap.put(type.getId(), type);
        }
    }

    /**
     * Returns null for an id with no constant, such as 3, and for a null id.
     */
    public static ContentType getTypeById(Integer id) {
        return typeMap.get(id);
    }

}
