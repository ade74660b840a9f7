/*
 * Compares the installed app version with a server-reported one. checkVersion stores the context
 * and, if a network is available, starts an AsyncTask on a URL taken from the system property
 * grewards.version.url or a fixed default. The task shows progress, POSTs a JSON body off the main
 * thread and reads the reply on a 200 status. Back on the main thread it parses status and version
 * and reports a SyncState to the view. The context stored by checkVersion is later read in
 * parseVersion for the local version name, so it must be set before the task runs.
 */
package com.talribex.grewards.presenter.startup;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talribex.grewards.enums.SyncState;
import com.talribex.grewards.util.AppVersion;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.SplashView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {

    private SplashView view;
    /**
     * Overwritten on each checkVersion call and read on the main thread in parseVersion.
     */
    private Context context;

    public VersionChecker(SplashView view) {
        this.view = view;
    }

    public void checkVersion(Context context) {
        this.context = context;

        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(context)) {
            // AsyncTask.execute must be called from the main thread; the URL string reaches
            // fetchVersion as params[0].
            new VersionCheckTask().execute(System.getProperty("grewards.version.url", "https://microservice.backend.example/api/app/version"));
        } else {
            view.onVersionCheckSkipped();
        }
    }

    /**
     * The class is inner and non-static, so it reads the outer view and context fields directly.
     */
    private class VersionCheckTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the spinner appears
            // before the request starts.
            view.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchVersion(params);
        }

        protected String fetchVersion(String... params) {
            HttpURLConnection urlConnection = null;
            // Starting from "" means a bad URL, an I/O error or a non-200 reply all return an
            // empty string. new JSONObject("") then throws in parseVersion, which sends the view
            // UPDATED.
            String response = "";

            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 5000 ms; the resulting IOException is caught
                // below and leaves the response empty.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setDoInput(true);
                // doOutput must be true before getOutputStream can send the POST body.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");

                JSONObject body = new JSONObject();
                body.put("app_name", "YOUR_APP_NAME");
                String json = body.toString();

                if (json != null) {
                    // The writer uses the platform default charset and is flushed so the body is
                    // sent before the response code is read.
                    OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
                    out.write(json);
                    out.flush();
                }

                // Only exactly 200 is read. Another success code such as 201 takes the else branch
                // and leaves the response empty.
                if (urlConnection.getResponseCode() == 200) {

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    response = readStream(in);
                    Log.e("VERSION", " " + response);
                } else {
                    Log.e("VERSION", "ERROR");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // onPostExecute runs on the main thread, so the view calls inside parseVersion touch
            // the UI safely from the correct thread.
            parseVersion(response);
        }

        protected void parseVersion(String response) {
            try {
                JSONObject json = new JSONObject(response);

                // getInt and getString throw if a key is missing. A reply like {"status":1} with
                // no version therefore ends in the catch and reports UPDATED, not NULL.
                int status = json.getInt("status");
                String serverVersion = json.getString("version");

                Log.e("onPostExecute", " " + response + " " + status + " " + serverVersion);

                // 1 is the only status treated as success; for example, 0 reports SyncState.NULL.
                if (status == 1) {

                    if (view == null) {
                        return;
                    }

                    if (!StringUtils.isNotEmpty(serverVersion)) {
                        view.onVersionChecked(SyncState.NULL);
                        return;
                    }

                    // The local version name from the stored context is compared with the server
                    // string, and the resulting state goes to the view unchanged.
                    SyncState syncState = AppVersion.compareVersions(
                            AppVersion.getVersionName(context),
                            serverVersion);

                    view.onVersionChecked(syncState);
                } else {
                    view.onVersionChecked(SyncState.NULL);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // After a parse failure the view is told UPDATED on any network, so the splash
                // does not stay on its loading state.
                view.onVersionChecked(SyncState.UPDATED);
            }
        }
    }

    /**
     * readLine strips line terminators, so the lines are joined with no separator. Closing the
     * reader in finally also closes the wrapped stream. If an IOException occurs partway through,
     * the text read so far is returned.
     */
    private static String readStream(InputStream in) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
