package com.evdanex.sdk.core.runtime;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdanex.sdk.core.cache.AdCacheManager;
import com.evdanex.sdk.core.cache.AdCacheObject;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.IncentiveLeadActivity;

/**
 * Carries out what the user chose on the lock screen (stored as content URL and type in the user
 * settings) once the lock screen is left: opens the link, clicks the Facebook ad or starts the lead
 * form. The stored action is cleared, so it runs once.
 */
public class LockScreenActionHandler {

    private static LockScreenActionHandler instance = null;

    private final String tag = Logger.tagFor(LockScreenActionHandler.class);

    private LockScreenActionHandler() {
    }

    public static synchronized LockScreenActionHandler getInstance() {
        if (instance == null) {
            instance = new LockScreenActionHandler();
        }
        return instance;
    }

    public void handleUnlock(Context context) {
        UserSettingsPrefs settings = new UserSettingsPrefs(context);
        String type = settings.getContentUrlType();
        String url = settings.getContentUrl();
        // Nothing is stored, so there is nothing to carry out.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(url)) {
            return;
        }
        // The action is cleared before it runs, so a failing action is not repeated on the next
        // unlock.
        settings.setContentUrlType("");
        settings.setContentUrl("");
        Logger.logDebug(tag, "handleUnlock: " + type + " " + url);

        if ("facebook".equals(type)) {
            AdCacheObject cachedAd = AdCacheManager.getInstance().getCachedAd();
            // Clicking the cached ad's image view runs that ad's own click handling. Without a
            // cached ad or view, the action is dropped.
            ImageView adView = cachedAd != null ? cachedAd.getImageView() : null;
            if (adView != null) {
                adView.performClick();
            }
        } else if ("PREMIUM_LEAD".equals(type)) {
            Intent intent = new Intent(context, IncentiveLeadActivity.class);
            // The context may be a service or receiver, which can start an activity only in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logError(tag, "No app to open " + url);
            }
        }
    }
}
