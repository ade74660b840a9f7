/*
 * Turns a tapped push into the matching screen. The "type" extra picks the target, and the payload
 * goes on either as intent extras or as sticky EventBus events; the target is started and this
 * screen closed within the same onCreate. Every branch passes isForeground on, so the target can
 * tell a tap while the app was open from a cold start.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.enums.HomeTab;
import com.talribex.grewards.event.PointsRequestEvent;
import com.talribex.grewards.event.PushNotifHolder;
import com.talribex.grewards.event.SignalEvent;
import com.talribex.grewards.model.ClickPushNotif;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by a tapped push notification, with the push's data as extras. A greeting opens the
 * greeting, a points request the share-points form, anything else the notification list (which
 * marks the message read). Nothing of its own is shown.
 */
public class PushNotificationClickActivity extends GlobeBaseActivity {

    ApiService apiService;
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectPushNotificationClickActivity(this);
        // Read before this screen starts, so it tells whether the app was already open.
        boolean isForeground = SessionManager.getInstance().isForeground();
        // String.valueOf turns a missing extra into the text "null" rather than null, so the
        // equals checks below cannot throw, and a push without a type takes the last branch.
        String type = String.valueOf(getIntent().getStringExtra("type"));
        Intent intent;
        if (type.equals("greetings")) {
            intent = new Intent(this, GreetingsActivity.class);
            intent.putExtra("greetings_img", getIntent().getStringExtra("image"));
            intent.putExtra("greetings_msg", getIntent().getStringExtra("message"));
            intent.putExtra("isForeground", isForeground);
        } else if (type.equals("points_request")) {
            int points = 0;
            try {
                // parseInt also throws NumberFormatException for a null extra, so a missing or
                // non-numeric points value leaves 0; "250" gives 250, "abc" gives 0.
                points = Integer.parseInt(getIntent().getStringExtra("points"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Posted sticky so the bus still holds the request when the share-points screen
            // registers after it starts.
            eventBus.postSticky(new PointsRequestEvent(getIntent().getStringExtra("target_mobile"), points));
            intent = new Intent(this, SharePointsActivity.class);
            intent.setAction("action_share_points");
            intent.putExtra("isForeground", isForeground);
        } else {
            // Posted before startActivity for the same reason; the holder carries the ids and
            // points as raw, unparsed strings, along with the categories tab.
            eventBus.postSticky(new PushNotifHolder(new ClickPushNotif(HomeTab.CATEGORIES,
                    getIntent().getStringExtra("object_id"),
                    getIntent().getStringExtra("message_id"),
                    isForeground,
                    getIntent().getStringExtra("target_mobile"),
                    getIntent().getStringExtra("points"))));
            eventBus.postSticky(new SignalEvent());
            intent = new Intent(this, ProductActivity.class);
            intent.putExtra("isForeground", isForeground);
            intent.putExtra("isFromPushNotif", true);
        }
        startActivity(intent);
        // Finishing at once keeps this screen out of the back stack, so Back from the target does
        // not land on it.
        finish();
    }
}
