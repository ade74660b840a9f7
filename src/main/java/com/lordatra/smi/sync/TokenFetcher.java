/*
 * Runs once per thread start. It reads the shared discovery config and posts the held token and
 * the current slot hash as JSON to the token URL. On HTTP 200 it replaces the shared
 * Analytics2.serviceToken with the answer's token.
 */
package com.lordatra.smi.sync;

import android.content.Context;
import android.util.Log;

import com.lordatra.smi.http.HttpClient;
import com.lordatra.smi.internal.Analytics2;

import org.json.JSONObject;

/**
 * Renews the service token: posts the current one with the hash of the current quarter hour and
 * keeps the token of the answer.
 */
final class TokenFetcher extends Thread {

    private static final String TAG = "SmiToken";

    private final String token;

    private final Context context;

    TokenFetcher(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public void run() {
        DiscoveryConfig config = DiscoveryState.discoveryConfig;
        // Without a discovery result or a token URL the thread ends quietly and leaves the current
        // token as it is.
        if (config == null || config.getTokenUrl() == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("slot", TimeWindowHash.currentSlotHash());
            String response = HttpClient.send(context, config.getTokenUrl(), body.toString(), false, false);
            // The status is read back from HttpClient after the call; any status but 200 keeps the
            // old token.
            if (HttpClient.getStatusCode() == 200) {
                // An answer with no token field sets the shared token to null.
                Analytics2.serviceToken = new JSONObject(response).optString("token", null);
            }
        } catch (Exception e) {
            // Network and JSON failures are only logged.
            Log.w(TAG, "token not renewed", e);
        }
    }
}
