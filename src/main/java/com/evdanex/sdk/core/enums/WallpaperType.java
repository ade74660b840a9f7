/*
 * Identifies wallpaper kinds by integer id, with a file name that is empty for UNKNOWN and
 * MY_PHOTO.
 */
package com.evdanex.sdk.core.enums;

public enum WallpaperType {
    UNKNOWN(0, ""),
    QUOTE(1, "quote"),
    PHOTOGRAPHY(2, "photography"),
    MY_PHOTO(3, "");

    public int id;
    public String fileName;

    WallpaperType(int id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup; any unmatched id, such as 7,
     * gives UNKNOWN, never null.
     */
    public static WallpaperType valueOf(int id) {
        switch (id) {
            case 0:
                return UNKNOWN;
            case 1:
                return QUOTE;
            case 2:
                return PHOTOGRAPHY;
            case 3:
                return MY_PHOTO;
            default:
                return UNKNOWN;
        }
    }
}
