/*
 * Drives the lockscreen wallpaper page: it picks an image file by the selected wallpaper type,
 * decodes it at screen size and hands it to a WallpaperContentFragment, falling back to the
 * welcome drawable when the file is missing or cannot be decoded. loadWallpaper takes one of three
 * routes: the user's cropped photo, an existing wallpaper file with no pending change, or a config
 * check through WallpaperSetupManager. That manager reports back through onReset, which shows a
 * spinner, and onRefresh, which loads the image and dismisses it. Applying the wallpaper layout
 * happens only when the wallpaper page is the one showing. clear releases the bitmap.
 */
package com.evdanex.sdk.core.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.enums.ContentType;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.runtime.WallpaperSetupManager;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;
import com.evdanex.sdk.core.view.contentold.WallpaperContentFragment;
import com.evdanex.sdk.core.view.widget.WidgetListener;

import java.io.File;

/**
 * Presents the selected wallpaper in the lockscreen
 *
 */
public class WallpaperPresenter extends LockScreenController implements WidgetListener {

    private final String tag = Logger.tagFor(WallpaperPresenter.class);
    private LockscreenPrefs settings;
    private UserSwipePreferences store;
    private WallpaperContentFragment listener = null;
    /**
     * Owned here; clear recycles it only after the fragment has switched to another drawable.
     */
    private Bitmap wallpaperBitmap = null;
    private ProgressDialog progressDialog;

    /**
     * Creates a new wallpaper presenter
     *
     * @param lockScreen activity which is using this presenter
     * @param presenter  LockScreenPresenter, holding all presenters
     */
    WallpaperPresenter(LockScreenActivity lockScreen, LockScreenPresenter presenter) {
        this.lockScreen = lockScreen;
        this.presenter = presenter;
        this.settings = new LockscreenPrefs(this.lockScreen);
        store = new UserSwipePreferences(this.lockScreen);
    }

    /**
     * Loads the currently set wallpaper and notifies the given WallpaperContentFragment
     * accordingly upon load completion
     *
     * @param listener The listener for this wallpaper load procedure
     */
    public void loadWallpaper(WallpaperContentFragment listener) {
        this.listener = listener;

        // The photo path skips screen-size sampling and applyIfCurrent and passes whatever
        // decodeFile returns, which is null when the file is missing or unreadable.
        if (WallpaperType.MY_PHOTO.id == settings.getSelectedWallpaperType()) {
            try {
                loadOwnPhoto();
                listener.setLockscreenImage(wallpaperBitmap);
            } catch (Exception ex) {
                Logger.logError(tag, "Not able to load own wallpaper image: " + ex.getLocalizedMessage());
            }

        } else if (settings.getWallpaperFilename().length() != 0 && !settings.isWallpaperChanged()) {
            // Reached when a wallpaper file name is stored and no change is pending, so the file
            // on disk is used without a config check.
            loadWallpaperImage();
            applyIfCurrent();
        } else {
            // check for config updates, which load a new wallpaper and report back to this listener
            WallpaperSetupManager configUpdater = new WallpaperSetupManager(this.lockScreen, this);
            configUpdater.checkConfigUpdates();
        }
    }

    /**
     * Without an activity the bitmap is cleared rather than left from an earlier load.
     */
    private void loadOwnPhoto() {
        if (lockScreen != null) {
            File directory = lockScreen.getDir("wallpaper", Context.MODE_PRIVATE);
            File mypath = new File(directory, "cropped.png");

            wallpaperBitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
        } else {
            wallpaperBitmap = null;
        }
    }

    /**
     * Skips the type and changed-flag checks; with no stored file name nothing happens, and the
     * fragment keeps its current image.
     */
    public void onLoadFromCache(final WallpaperContentFragment listener) {
        this.listener = listener;
        if (settings.getWallpaperFilename().length() > 0) {
            loadWallpaperImage();
            applyIfCurrent();
        }
    }

    private void loadWallpaperImage() {
        // Stays null for types other than the three handled, which leads to the default drawable
        // below.
        File imageFile = null;

        if (WallpaperType.MY_PHOTO.id == settings.getSelectedWallpaperType()) {
            if (lockScreen != null) {
                File directory = lockScreen.getDir("wallpaper", Context.MODE_PRIVATE);
                imageFile = new File(directory, "cropped.png");

            }
        } else if (WallpaperType.QUOTE.id == settings.getSelectedWallpaperType()) {
            imageFile = lockScreen.getFileStreamPath(WallpaperType.QUOTE.fileName);
        } else if (WallpaperType.PHOTOGRAPHY.id == settings.getSelectedWallpaperType()) {
            imageFile = lockScreen.getFileStreamPath(WallpaperType.PHOTOGRAPHY.fileName);
        }

        DisplayMetrics metrics = getScreenMetrics();
        // Without screen metrics nothing is set on the fragment and the header is not shown again.
        if (metrics != null) {
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            if (imageFile != null && imageFile.exists()) {
                Logger.logDebug(tag, "attempt to load image");
                try {
                    // The screen's width and height are the decode target, which keeps a large
                    // file from being loaded at full resolution.
                    wallpaperBitmap = ImageUtils.decodeSampledFile(imageFile.toString(), width, height);
                    if (wallpaperBitmap == null) {
                        // image file could not be decoded, get rid of it
                        ImageCache.deleteInternalFile(lockScreen, WallpaperType.valueOf(settings.getSelectedWallpaperType()).fileName);
                        settings.setWallpaperChanged(true);
                        settings.setWallpaperFilename("");
                        try {
                            ImageUtils.showToast(this.lockScreen, this.lockScreen.getString(R.string.info_msg_error_while_loading_wallpaper), Toast.LENGTH_SHORT);
                        } catch (Exception ignored) {
                            Logger.logDebug(tag, "not able to show toast to user.");
                        }
                        // use default background if wallpaper is not available
                        Logger.logDebug(tag, "image is null, user welcome background");
                        listener.setLockscreenDrawable(R.drawable.wallpaper_welcome_background);
                    } else {
                        Logger.logDebug(tag, "image is not null, use it!");
                        listener.setLockscreenImage(wallpaperBitmap);
                    }
                } catch (Exception ex) {
                    // Only logged; the fragment is not updated and keeps what it showed before.
                    Logger.writeToFile("** Failed to load ad image");
                }
            } else {
                // use default background if wallpaper is not available
                listener.setLockscreenDrawable(R.drawable.wallpaper_welcome_background);
            }

            // make sure header is shown again
            lockScreen.showHeaderViews();

        }
    }

    /**
     * Returns null instead of empty metrics so that the caller skips decoding when there is no
     * window.
     */
    private DisplayMetrics getScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();

        if (lockScreen != null && lockScreen.getWindowManager() != null
                && lockScreen.getWindowManager().getDefaultDisplay() != null) {
            lockScreen.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
        return null;
    }

    @Override
    public void showMessage(String message, int duration) {
        if (lockScreen != null) {
            ImageUtils.showToast(lockScreen, message, duration);
        }
    }

    @Override
    public void onReset() {
        if (lockScreen != null) {
            progressDialog = new ProgressDialog(lockScreen);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(lockScreen.getString(R.string.activity_lock_screen_loading_wallpaper));
            progressDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the flag first means a later loadWallpaper takes the on-disk route for the
        // freshly downloaded file.
        settings.setWallpaperChanged(false);
        loadWallpaperImage();
        applyIfCurrent();

        // Dismissing while the activity finishes is skipped; the dialog dies with the window.
        if (lockScreen != null && !lockScreen.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    // checks if the page is current item and then applies the wallpaper
    private void applyIfCurrent() {
        // Example: if indexOfContentType returns 2 while page 0 is showing, the image is set on
        // the fragment but the wallpaper layout is not applied.
        if (lockScreen != null && presenter != null) {
            if ((presenter.indexOfContentType(ContentType.WALLPAPER) == lockScreen.getCurrentPage())) {
                applyWallpaper();
            }
        }
    }

    /**
     * Applies the wallpaper layout as fullscreen background for the lockscreen
     */
    public void applyWallpaper() {
        if (lockScreen == null) {
            return;
        }

        presenter.setContentType(ContentType.WALLPAPER);
        if (this.listener != null) {
            // The white clock colour is applied only once a fragment listener has been registered
            // through loadWallpaper or onLoadFromCache.
            presenter.applyClockColour(true, Color.WHITE, "CSWallpaperFragment: Initial set");
        }

        presenter.refreshPageCount();
        presenter.showHeaderViews();
    }

    @Override
    public void clear() {
        Logger.logDebug(tag, "destroy");
        super.clear();

        if (wallpaperBitmap != null) {
            if (listener != null && listener.setLockscreenDrawable(android.R.color.transparent)) {
                wallpaperBitmap.recycle();
                wallpaperBitmap = null;
            }
        }
    }

}
