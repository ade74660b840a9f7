package com.ralnoro.mkt.mobile.sdk.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralnoro.mkt.mobile.sdk.util.Logger;

/**
 * The delegate in use until the app sets its own: a message action opens its link with the app
 * that handles it.
 */
public class DefaultMessageDelegate implements MessageDelegate {

    private static final String TAG = "DefaultMessageDelegate";

    private final Context context;

    public DefaultMessageDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onAction(String uri, MessageType type) {
        Logger.debug(TAG, "Opening %s from %s", uri, type);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "No activity to open %s", uri);
        }
    }

    @Override
    public void onClosed() {
        Logger.debug(TAG, "Message closed.");
    }
}
