package com.evdanex.sdk.core.view.contentold;

/**
 * Interface which defines the callback of a contentFragment for a navigation event
 *
 *
 */
public interface WallpaperCallback {

    /**
     * Method which is called when the next event within the fragment  occured
     *
     */
    public void onSelectRight();

    /**
     * Method which is called when the previous event occured
     *
     */
    public void onSelectLeft();

}
