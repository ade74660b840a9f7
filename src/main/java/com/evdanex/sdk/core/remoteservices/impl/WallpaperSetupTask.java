/*
 * Saves one downloaded wallpaper image off the main thread, then reports the outcome on the main
 * thread. execute is given the image bytes; doInBackground passes them to saveInBackground, which
 * scales the first array to ImageUtils.lastWidth by ImageUtils.lastHeight and writes it to the
 * app-private file localFileName. onPostExecute hands the boolean to reportResult. reportResult
 * updates LockscreenPrefs on success or shows an error message on failure, and in both cases
 * notifies the callback and refreshes the status widget.
 */
package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.model.result.MessageType;
import com.evdanex.sdk.core.model.result.WallpaperSetupResult;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.remoteservices.intf.FacadeCallback;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.widget.WidgetListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperSetupTask extends AsyncTask<byte[], Void, Boolean> {

    private final String logTag = Logger.tagFor(WallpaperSetupTask.class);

    private Context context;
    private FacadeCallback<WallpaperSetupResult> callback;
    private WidgetListener statusWidget;
    private LockscreenPrefs preferences;
    private String imageName;
    private String selectedImageId;
    private String localFileName;

    /**
     * callback and statusWidget may be null; reportResult checks each before use.
     */
    public WallpaperSetupTask(Context context, FacadeCallback<WallpaperSetupResult> callback, WidgetListener statusWidget, String imageName, String selectedImageId, String localFileName) {
        this.context = context;
        this.callback = callback;
        this.statusWidget = statusWidget;
        this.preferences = new LockscreenPrefs(this.context);
        this.imageName = imageName;
        this.selectedImageId = selectedImageId;
        this.localFileName = localFileName;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        reportResult(result);
    }

    protected Boolean saveInBackground(byte[]... bytes) {
        // Only the first array is used, so execute must be given at least one, or bytes[0] throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return Boolean.valueOf(saveImageBytes(bytes[0]));
    }

    protected void reportResult(Boolean wallpaperSaved) {
        WallpaperSetupResult result = new WallpaperSetupResult();
        // Runs on the main thread through onPostExecute, so preferences and widget are updated
        // from there.
        if (wallpaperSaved.booleanValue()) {
            // alter local preference
            preferences.setWallpaperFilename(imageName);
            preferences.setWallpaperTimeColour(selectedImageId);
            result.setResult(WallpaperSetupResult.Type.SUCCESS);
            // Cleared only on success, so after a failed save the changed flag keeps its old
            // value.
            preferences.setWallpaperChanged(false);
        } else {
            if (statusWidget != null) {
                // The same connection message is shown and returned for every failed save,
                // whatever made the write fail.
                statusWidget.showMessage(context.getString(R.string.info_msg_not_able_to_establish_internet_connection),
                        Toast.LENGTH_LONG);
            }
            result.setResult(WallpaperSetupResult.Type.FAILED);
            result.setMessageType(MessageType.error);
            result.setMessageCode(context.getString(R.string.info_msg_not_able_to_establish_internet_connection));
        }

        // The callback is notified in both outcomes, and before the widget refreshes.
        if (callback != null) callback.result(result);
        if (statusWidget != null) statusWidget.onRefresh();
    }

    private boolean saveImageBytes(byte[] imageBytes)
    {
        boolean success = false;
        FileOutputStream fos = null;

        try {
            // Target size comes from static fields in ImageUtils, so it depends on whatever was
            // stored there before this call.
            byte[] imageBytesScaled = ImageUtils.scaleImageBytes(imageBytes, ImageUtils.lastWidth, ImageUtils.lastHeight);
            // MODE_PRIVATE replaces any existing file of that name in the app's files directory.
            fos = context.openFileOutput(localFileName, Context.MODE_PRIVATE);
            fos.write(imageBytesScaled);
            fos.flush();
            fos.close();

            Logger.logDebug(logTag, "Saved "+imageName+" as "+localFileName);
            // Set only after write, flush and close have all returned without throwing.
            success = true;
        } catch (FileNotFoundException fex) {
            Logger.logError(logTag, "File not found exception in saveImageBytes method: " + fex.getLocalizedMessage());
        } catch (IOException | NullPointerException ex) {
            // A null array from scaling makes write throw NullPointerException; that is caught
            // here and becomes a failed save.
            Logger.logError(logTag, "Exception while writing file: " + ex.getLocalizedMessage());
        } finally {
            try {
                // Closing an already closed FileOutputStream has no effect, so this only matters
                // when an exception skipped the close in the try.
                if (fos != null) fos.close();
            } catch (IOException ex) {
                Logger.logError(logTag, "Error while closing stream: " + ex.getLocalizedMessage());
            }
        }

        return success;
    }

}
