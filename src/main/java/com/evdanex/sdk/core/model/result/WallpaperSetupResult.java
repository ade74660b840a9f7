package com.evdanex.sdk.core.model.result;

/**
 * Model result returned when useWallpaper is called to report the outcome of the call.
 */
public final class WallpaperSetupResult extends Result {

    /**
     * Type indicates SUCCESS, FAILED, INTERNAL_ERROR or INVALID_WALLPAPER_TYPE response status.
     */
    public enum Type {
        /**
         * INVALID_WALLPAPER_TYPE is kept apart from FAILED so a rejected wallpaper type can be
         * told from a failed setup.
         */
        SUCCESS,
        FAILED,
        INTERNAL_ERROR,
        INVALID_WALLPAPER_TYPE
    }

    @Override
    public Type getResultType() {
        return (Type) resultType;
    }

    public void setResult(final Type result) {
        this.resultType = result;
    }

}
