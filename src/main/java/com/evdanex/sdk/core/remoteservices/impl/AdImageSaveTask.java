package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.cache.listener.LoadCallback;
import com.evdanex.sdk.core.preferences.PremiumAdsStorage;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * This task is specified to save an ad image. The download
 * is managed outside.
 *
 */
public class AdImageSaveTask extends AsyncTask<byte[], Object, Boolean> {
    private final String tag = Logger.tagFor(AdImageSaveTask.class);
    private Context context;
    private LoadCallback callback;
    private PremiumAdsStorage storage;
    private PersistentCacheObject ad;

    /**
     * The constructor finally stores all arguments.
     *
     * @param ctx        Application context
     * @param callback   LoadCallback construct to call after save finished
     * @param ad         The ad itself, containing meta information of the icon
     */
    public AdImageSaveTask(final Context ctx,
                           LoadCallback callback,
                           PersistentCacheObject ad) {
        this.context = ctx;
        this.callback = callback;
        this.storage = new PremiumAdsStorage(ctx);
        this.ad = ad;
    }

    @Override
    protected Boolean doInBackground(byte[]...data) {
        return runInBackground(data);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    /**
     * Notify callback after background execution finished.
     */
    protected void notifyResult(Boolean result) {
        if (this.callback != null) {
            // Reports ad.type, so the ad passed in must not be null.
            this.callback.onAdImageSaved(this.context, ad.type, result);
        }
    }

    /**
     *
     * This methods stores an ad's icon in private app memory
     *
     * @return boolean
     */
    protected Boolean runInBackground(byte[]...data) {
        return saveImage(data[0]);
    }

    /**
     * This method is called to save downloaded data locally.
     * It stores the file into application internal directory using
     * unique ad-ids from the remote server
     *
     * @param data byte array containing the icon
     * @return boolean
     */
    private boolean saveImage(byte[] data) {
        boolean success = false;
        try {
            // Check if the image is already stored; if not store it, otherwise use the cached one
            if(!ImageCache.fileExists(context, "premiumAds", ad.id)) {
                Logger.logDebug(tag, "Save ad image of id: " + ad.id);
                // Scales to the dimensions last recorded by ImageUtils, which are static values
                // shared with whatever used ImageUtils last.
                data = ImageUtils.scaleImageBytes(data, ImageUtils.lastWidth, ImageUtils.lastHeight);
                // Stores the file to private app memory
                File dir = context.getDir("premiumAds", Context.MODE_PRIVATE);
                File file = new File(dir, ad.id);
                // If write throws, the stream is not closed; the exception is caught below and
                // success stays false.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
                Logger.logDebug(tag, "Successfully saved file");
                // Removes the image of the stale ad, if there is one
                String staleAdId = storage.getAdId(storage.getNumEntries());
                if (!"".equals(staleAdId)) {
                    ImageCache ic = new ImageCache(context);
                    ic.deleteCachedImage("premiumAds", staleAdId);
                }

                // Only LinkCacheObject ads have their metadata stored; other types only get the
                // image file.
                if(ad instanceof LinkCacheObject) {
                    // Stores the meta data of the ad
                    storage.saveAd((LinkCacheObject) ad);
                }

            } else {
                Logger.logDebug(tag, "File: " + ad.id + " is already stored on the device. Use this cached file.");
            }
            Logger.logDebug(tag,"adId: " + ad.id);
            // Runs for both new and cached images, so the ad's JSON is saved either way.
            ad.save(context, ad.jsonString);
            success = true;
        } catch (Exception e) {
            Logger.logError(tag, "Error while saving ad image: " + ad.id + ", Exception: " + e);
        }

        return success;
    }

    @Override
    protected void onPreExecute() {}
}
