package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanex.sdk.core.adapter.OfferWallAdapter;
import com.evdanex.sdk.core.runtime.ImageCache;
import com.evdanex.sdk.core.util.Logger;

/**
 * This task stores a downloaded image locally.
 *
 */
public class ImageDownloadTask extends AsyncTask<byte[], Object, Boolean> {
    private final String tag = Logger.tagFor(ImageDownloadTask.class);
    private Context context;
    private String imageName;
    private String imageDir;
    private OfferWallAdapter.ThumbnailCallback listener;

    /**
     * The constructor finally stores all arguments.
     *
     * @param ctx        Application context
     * @param imageName  Name of the image file to store
     * @param imageDir   Directory to store the image in
     * @param listener   Adapter construct to call after saving finished
     */
    public ImageDownloadTask(final Context ctx,
                             final String imageName,
                             final String imageDir,
                             OfferWallAdapter.ThumbnailCallback listener) {
        this.context = ctx;
        this.imageName = imageName;
        this.imageDir = imageDir;
        this.listener = listener;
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
     * Notify listener of the result after background execution finished.
     */
    protected void notifyResult(Boolean result) {
        if (this.listener != null) {
            // The result is passed to onLoadFinished whether it is true or false, so the listener
            // receives the success flag through that method.
            this.listener.onLoadFinished(result);
        }
    }

    /**
     * This method is called to save downloaded data locally.
     *
     * @param data Reference to downloaded data
     * @return boolean, false if the data is empty or could not be saved
     */
    protected Boolean downloadImage(byte[]... data) {
        Boolean result = false;

        // Only data[0] is used. Calling with no argument throws ArrayIndexOutOfBoundsException,
        // and a null array throws NullPointerException. An empty array skips saving and returns
        // false.
        if (data[0].length > 0) {
            ImageCache cache = new ImageCache(context);
            // The directory and file name come from the constructor arguments.
            result = cache.saveImageBytes(data[0], imageDir, imageName);
        }

        Logger.logDebug(tag, "Image download successful: " + result);
        return result;
    }

    @Override
    protected void onPreExecute() {}
}
