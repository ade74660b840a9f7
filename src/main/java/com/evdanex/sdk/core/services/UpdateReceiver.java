/*
 * Cleans up cached data after an app update, as signalled by a package-replaced broadcast. If the
 * stored cleanup flag is set and the file for the selected wallpaper type is missing, it deletes
 * every plain file over 50 000 bytes in the app's files directory, marks the wallpaper as changed
 * and clears the flag. The offerwall cache preferences are cleared after every update, whether or
 * not the file cleanup ran.
 */
package com.evdanex.sdk.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanex.sdk.core.preferences.OfferwallCachePrefs;
import com.evdanex.sdk.core.preferences.LockscreenPrefs;
import com.evdanex.sdk.core.preferences.PremiumAdsStorage;
import com.evdanex.sdk.core.enums.WallpaperType;

import java.io.File;

import static com.evdanex.sdk.core.util.Logger.logDebug;

public class UpdateReceiver extends BroadcastReceiver {
    String tag = "UpdateReceiver";
    /**
     * Held so that cleanupAfterUpdate can reach the context passed to the most recent onReceive.
     */
    Context context;
    public UpdateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug(tag, "Update received");

        this.context = context;
        if(intent == null) return;
        String action  = intent.getAction();
        logDebug(tag, "Action: " + action);
        // Either action triggers the cleanup.
        if(Intent.ACTION_MY_PACKAGE_REPLACED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            logDebug(tag, "update action: " + action);
            logDebug(tag, "Receive update.");

            cleanupAfterUpdate();
        }
    }
    private void cleanupAfterUpdate(){

        PremiumAdsStorage adsStorage = new PremiumAdsStorage(context);
        if(adsStorage.getCleanOldCachedFiles()){
            LockscreenPrefs settings = new LockscreenPrefs(context);
            // Enum.valueOf throws IllegalArgumentException if the stored type name matches no
            // WallpaperType constant.
            File tmpImage = context.getFileStreamPath(WallpaperType.valueOf(settings.getSelectedWallpaperType()).fileName);
            // cached files are only removed while the selected wallpaper file is missing
            if(!tmpImage.exists()){
                for(File file : context.getFilesDir().listFiles()){
                    // Only top-level files are considered; subdirectories and their contents are
                    // left alone.
                    if(file.isDirectory()) continue;
                    if(file.length() > 50000){
                        if(!file.delete()){
                            logDebug(tag, "Could not delete file " + file.getName());
                        }
                    }
                }
                // The flag is cleared only inside this branch, so while the wallpaper file exists
                // the cleanup is retried on each later update.
                settings.setWallpaperChanged(true);
                //deactivate flag which triggers this cleanup process
                adsStorage.setCleanOldCachedFiles(false);
            }
        }

        OfferwallCachePrefs offerwallCachePrefs = new OfferwallCachePrefs(context);
        offerwallCachePrefs.clearAll();
    }
}
