package com.evdanex.sdk.core.remoteservices.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanex.sdk.core.remoteservices.RemoteConnection;
import com.evdanex.sdk.core.remoteservices.intf.ByteCallback;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.util.UrlParams;

import java.net.URL;

public class RemoteServiceTask extends AsyncTask<URL, Void, byte[]> {
    private final static String tag = Logger.tagFor(RemoteServiceTask.class);
    private boolean usePost = false;
    /**
     * Defaults to a GET request over https; the setters must be called before execute because
     * fetch reads these fields on the background thread.
     */
    private boolean useHttps = true;
    private RemoteConnection connection = null;
    private ByteCallback listener;

    public RemoteServiceTask(Context ctx) {
        this.connection = new HttpRemoteConnection(ctx);
    }

    /**
     * This entry method is called to execute the background logic.
     *
     * @param urls  Contains one URL, which is called
     * @return byte[]
     */
    @Override
    protected byte[] doInBackground(URL... urls) {
        return fetch(urls);
    }

    /**
     * This method calls the UI-thread-based listener after
     * background operation finished.
     */
    @Override
    protected void onPostExecute(byte[] payload) {
        deliver(payload);
    }

    /**
     * This method serves as a wrapper to {@link com.evdanex.sdk.core.remoteservices.RemoteConnection}.
     * For POST calls, the query part of the URL is converted into the request body.
     *
     * @param urls  Contains one URL, which is called
     * @return byte[]
     */
    protected byte[] fetch(URL...urls) {
        byte[] result = new byte[0];

        // For POST, the query string is moved into a JSON body and the bare URL is posted. Without
        // a query the body is "{}".
        if(usePost) {
            //POST Case
            String urlString = urls[0].toString();
            String postBody = "{}";
            if (urlString.contains("?")) {
                // Splits on every "?", so only the text between the first and second "?" becomes
                // the body.
                String[] parts = urlString.split("\\?");
                urlString = parts[0];
                if (parts.length > 1) {
                    postBody = UrlParams.jsonFromQuery(parts[1]);
                }
            }
            Logger.logDebug(tag, "POST Remote service call: " + urlString + ", body: " + postBody);
            result = this.connection.postRequest(urlString, postBody, this.useHttps);
        } else {
            //GET-Case
            Logger.logDebug(tag, "GET Remote service call: " + urls[0]);
            result = this.connection.getRequest(urls[0].toString(), this.useHttps);
        }

        return result;
    }

    /**
     * This wrapper method is called to finally deliver all results
     * to the listener.
     */
    protected void deliver(byte[] result) {
        if (listener != null) {
            // Runs on the UI thread; a failed call still delivers an empty array rather than null.
            listener.onBytes(result);
        }
    }

    public void setListener(ByteCallback listener) {
        this.listener = listener;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
