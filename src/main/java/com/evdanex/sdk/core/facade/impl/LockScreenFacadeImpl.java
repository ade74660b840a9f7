package com.evdanex.sdk.core.facade.impl;

import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.content.ContentRequestCallback;
import com.evdanex.sdk.core.content.WallpaperSelectionCallback;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.enums.LockSliderType;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.facade.intf.LockScreenFacade;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.runtime.WallpaperSetupManager;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.WallpaperSelectionActivity;

import java.io.UnsupportedEncodingException;

/**
 * Lock screen settings of the SDK, kept in the lock screen preferences; the content screens are
 * kept for the lifetime of the SDK instance.
 */
public final class LockScreenFacadeImpl implements LockScreenFacade {

    private final String tag = Logger.tagFor(LockScreenFacadeImpl.class);

    private final Context context;
    private final LockscreenPrefs settings;
    /**
     * These are the default screens until the app sets its own. They are kept in memory only, so
     * they reset with a new instance.
     */
    private ContentType[] contentScreens = {ContentType.WALLPAPER, ContentType.OFFER_WALL};
    private WallpaperSelectionCallback wallpaperSelectionCallback = null;

    public LockScreenFacadeImpl(Context context) {
        this.context = context;
        this.settings = new LockscreenPrefs(context);
    }

    @Override
    public ContentType[] getContentScreens() {
        return contentScreens;
    }

    @Override
    public void setContentScreens(ContentType... contentScreens) {
        // The array is kept as passed, not copied, so later changes by the caller show here.
        this.contentScreens = contentScreens;
    }

    @Override
    public void setLockSlider(LockSliderType type) {
        // Only the numeric id is stored. A later general config carrying slider_type overwrites
        // it.
        settings.setSliderType(type.id);
    }

    @Override
    public WallpaperType getSelectedWallpaperType() {
        return WallpaperType.valueOf(settings.getSelectedWallpaperType());
    }

    /**
     * A type other than the current one marks the wallpaper as changed, so it is loaded anew.
     */
    @Override
    public void setSelectedWallpaperType(WallpaperType selectedWallpaperType) {
        // For the same type nothing is written, so a pending wallpaper change stays as it was.
        if (settings.getSelectedWallpaperType() != selectedWallpaperType.id) {
            settings.setSelectedWallpaperType(selectedWallpaperType.id);
            settings.setWallpaperChanged(true);
        }
    }

    @Override
    public String getWallpaperTimeColor() {
        return settings.getWallpaperTimeColour();
    }

    /**
     * Selects a quote or photography wallpaper and loads it from the server; the outcome arrives
     * in the callback.
     *
     * @return false for a type that is not downloaded (then the callback gets INVALID_WALLPAPER_TYPE)
     */
    @Override
    public boolean useWallpaper(WallpaperType type, final FacadeCallback<WallpaperSetupResult> callback) {
        // Only quote and photography wallpapers come from the server. Other types are rejected
        // before any preference is written.
        if (type != WallpaperType.QUOTE && type != WallpaperType.PHOTOGRAPHY) {
            if (callback != null) {
                WallpaperSetupResult result = new WallpaperSetupResult();
                result.setResult(WallpaperSetupResult.Type.INVALID_WALLPAPER_TYPE);
                callback.result(result);
            }
            return false;
        }
        // The wallpaper is marked changed even when the type is unchanged, so the following config
        // check downloads it again.
        settings.setSelectedWallpaperType(type.id);
        settings.setWallpaperChanged(true);
        // No widget listener is used here; only the callback receives the download outcome.
        WallpaperSetupManager setupManager = new WallpaperSetupManager(context, null);
        setupManager.setCallback(callback);
        setupManager.checkConfigUpdates();
        return true;
    }

    /**
     * Lets the user pick an own picture; the callback is told whether one was chosen.
     */
    @Override
    public void useOwnWallpaperPicture(Context c, WallpaperSelectionCallback callback) {
        // The callback is kept for the picker activity, which reads it through
        // getWallpaperSelectionCallback. A later call replaces it.
        this.wallpaperSelectionCallback = callback;
        Intent intent = new Intent(c, WallpaperSelectionActivity.class);
        // This flag is needed because the passed context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @Override
    public WallpaperSelectionCallback getWallpaperSelectionCallback() {
        return wallpaperSelectionCallback;
    }

    /**
     * Forgets the own picture: the quote wallpaper is used again.
     */
    @Override
    public void resetWallpaperSelection() {
        wallpaperSelectionCallback = null;
        // Only an own photo is replaced; a quote or photography selection stays.
        if (settings.getSelectedWallpaperType() == WallpaperType.MY_PHOTO.id) {
            setSelectedWallpaperType(WallpaperType.QUOTE);
        }
    }

    @Override
    public void requestContent(String contentType, String languageIdentifier, final ContentRequestCallback callback) {
        new RemoteServiceImpl(context).requestContent(contentType, languageIdentifier, new ByteCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                // The callback gets an empty string if the bytes cannot be decoded. UTF-8 is
                // always supported by Java, so the catch is not expected to run.
                String result = "";
                try {
                    result = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.logError(tag, "Error while encoding byte array of callback result.");
                }
                // A null callback is allowed; the response is then dropped.
                if (callback != null) {
                    callback.requestResult(result);
                }
            }
        });
    }
}
