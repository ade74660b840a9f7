/*
 * Declares the lock-screen operations: choosing which content screens show, picking the slider
 * style, and selecting a wallpaper either by type or from the user's own picture. Wallpaper
 * outcomes arrive through callbacks, and several getters and setters are marked deprecated.
 */
package com.evdanex.sdk.core.facade.intf;

import android.content.Context;

import com.evdanex.sdk.core.content.ContentRequestCallback;
import com.evdanex.sdk.core.content.WallpaperSelectionCallback;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.enums.LockSliderType;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;

public interface LockScreenFacade {

    public ContentType[] getContentScreens();

    @Deprecated
    public WallpaperType getSelectedWallpaperType();

    public WallpaperSelectionCallback getWallpaperSelectionCallback();

    @Deprecated
    public String getWallpaperTimeColor();

    @Deprecated
    public void requestContent(String contentType, String languageIdentifier, ContentRequestCallback callback);

    public void resetWallpaperSelection();

    public void setLockSlider(LockSliderType type);

    public void setContentScreens(ContentType... contentScreens);

    @Deprecated
    public void setSelectedWallpaperType(WallpaperType selectedWallpaperType);

    /**
     * Returns a boolean and also hands a WallpaperSetupResult to the callback; that result's types
     * include INVALID_WALLPAPER_TYPE.
     */
    public boolean useWallpaper(WallpaperType type, final FacadeCallback<WallpaperSetupResult> callback);

    public void useOwnWallpaperPicture(Context c, WallpaperSelectionCallback callback);

}
