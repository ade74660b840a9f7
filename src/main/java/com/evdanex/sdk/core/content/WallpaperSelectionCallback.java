package com.evdanex.sdk.core.content;

/**
 * For selecting your own wallpaper.
 */
public interface WallpaperSelectionCallback {

    /**
     * Reports whether selecting an own picture was accepted.
     */
    void selectOwnPicture(boolean accepted);
}
