package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanex.sdk.core.cache.listener.LoadCallback;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.Logger;

/**
 * This task stores a downloaded ad image locally.
 *
 *
 */
public class AdImageDownloadTask extends AsyncTask<byte[], Object, Boolean> {
    private final String tag = Logger.tagFor(AdImageDownloadTask.class);
    private Context context;
    private LoadCallback callback;
    private AdNetwork adType;
    private String fileName;

    /**
     * The constructor finally stores all arguments.
     *
     * @param ctx        Application context
     * @param adType     Provider, the ad should be loaded from
     * @param callback   LoadCallback construct to call after download finished
     */
    public AdImageDownloadTask(final Context ctx,
                               final AdNetwork adType,
                               LoadCallback callback) {
        this.adType = adType;
        this.context = ctx;
        this.callback = callback;
    }

    /**
     * The constructor finally stores all arguments.
     *
     * @param ctx        Application context
     * @param fileName   Name of the image file
     * @param adType     Provider, the ad should be loaded from
     */
    public AdImageDownloadTask(final Context ctx,
                               final String fileName,
                               final AdNetwork adType) {
        this.context = ctx;
        this.fileName = fileName;
        this.adType = adType;
        // Without a callback, notifyResult does nothing, so this constructor is fire-and-forget.
        this.callback = null;
    }

    @Override
    protected Boolean doInBackground(byte[]... data) {
        return downloadImage(data);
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
            this.callback.onAdImageSaved(this.context, this.adType, result);
        }
    }

    /**
     * This method is called to save downloaded data locally.
     * It stores the file into application internal directory using
     * names directly derived from specified provider.
     *
     * @param data Reference to downloaded data
     * @return boolean, false if the data is empty or could not be saved
     */
    protected Boolean downloadImage(byte[]... data) {
        Boolean result = false;

        // An empty payload is reported as a failure without touching the cache.
        if (data[0].length > 0) {
            ImageCache cache = new ImageCache(this.context);
            // An explicit fileName overrides the provider's default image name; otherwise each
            // provider keeps one image that is overwritten on each download.
            result = cache.saveImageBytes(data[0], adType.getImageDir(), (fileName != null) ? fileName : adType.getImageName());
        }

        Logger.logDebug(tag, "Image download successful: " + result);
        return result;
    }

    @Override
    protected void onPreExecute() {}
}
