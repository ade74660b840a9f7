package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * <b>INTERNAL USE ONLY</b>
 * <p>Downloads a remote image to a file system cache. Automatically handles
 * path generation. 
 * 
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "a";

    private Context context;
    private DownloadCallback callback;

    private static Object LOCK = new Object();

    /**
     * <p>Callback interface for ImageDownloadTask completion.</p><br/>
     */
    public interface DownloadCallback {
        /**
         * Callback method for download task completion.
         *
         * @param imagePath the String file path to the downloaded and cached image.
         */
        public void onImageDownloaded(String imagePath);
    }

    /**
     * Retrieves a reference to the directory holding the remote files stored on this device.
     *
     * @param context the Context to use for file system access.
     * @return the File representing the remote files directory on the file system.
     */
    public static synchronized File getRemoteFilesDir(Context context) {
        File parent = new File(context.getCacheDir(), "sas");
        return new File(parent, "remote_files");
    }

    /**
     * Initializes the download task with an execution context and callback.
     *
     * @param context the Context to use for file system access.
     * @param cb the DownloadCallback to be notified upon task completion. May be null.
     */
    public ImageDownloadTask(Context context, DownloadCallback cb) {
        this.context = context;
        this.callback = cb;
    }

    /**
     * See {@link android.os.AsyncTask}
     */
    @Override
    protected String doInBackground(String... urls) {

        // Exactly one URL is accepted; a null array, no URL or several URLs all yield null, so no
        // callback fires.
        if (urls == null || urls.length != 1) {
            Logger.warn(TAG, "Invalid input URL: " + urls);
            return null;
        }

        FileOutputStream out = null;
        InputStream in = null;
        try {
            File remoteFilesDir = getRemoteFilesDir(context);
            // exists() is checked first so an already present directory is not treated as a
            // mkdirs() failure.
            if (!remoteFilesDir.exists() && !remoteFilesDir.mkdirs()) {
                Logger.error(TAG, "Failed to create remote image dir structure at " + remoteFilesDir.getAbsolutePath());
                return null;
            }

            // A random UUID as the file name means repeated downloads of one URL never overwrite
            // each other, but each call leaves a new file in the cache directory.
            File outputFile = new File(getRemoteFilesDir(context), UUID.randomUUID().toString());
            // The output file is created before the URL is parsed or opened, so a bad URL or a
            // network failure leaves an empty or partial file behind.
            out = new FileOutputStream(outputFile);

            URL url = new URL(urls[0]);
            Logger.debug(TAG, "Downloading %s", url);
            byte[] buffer = new byte[1024];

            in = url.openStream();
            int read;
            // A read of 0 or -1 ends the loop; the input stream is closed in the finally block.
            while ( (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            Logger.debug(TAG, "Download complete.");

            return outputFile.getAbsolutePath();
        } catch (Throwable ex) {
            Logger.error(TAG, "Unable to load remote image URL: %s", ex.getLocalizedMessage());
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ex) {
                Logger.logException(ex, TAG, "Error downloading remote image: " + ex.getMessage());
            }
            try {
                if (out != null) out.close();
            } catch (Exception ex) {
                Logger.logException(ex, TAG, "Error downloading remote image: " + ex.getMessage());
            }
        }
    }

    /**
     * See {@link android.os.AsyncTask}
     */
    @Override
    protected void onPostExecute(String s) {
        notifyCallback(s);
    }

    protected void notifyCallback(String imagePath) {
        // A null path means the download failed, and in that case the callback is never told.
        if (callback != null && imagePath != null) {
            try {
                callback.onImageDownloaded(imagePath);
            } catch (Exception ex) {
                Logger.error(TAG, "Error executing download callback: %s", ex.getMessage());
            }
        }
    }
}
