package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.os.Bundle;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.event.SignalEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The notification list as a screen of its own (ScreenType.PUSH_NOTIF): the list lives in
 * ProductActivity, which is opened on it.
 */
public class PushNotificationActivity extends GlobeBaseActivity {

    ApiService apiService;
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectPushNotificationActivity(this);
        // Posted sticky before the start, so ProductActivity finds the signal when it registers.
        eventBus.postSticky(new SignalEvent());
        startActivity(new Intent(this, ProductActivity.class));
        // Finishes at once without a layout, leaving only ProductActivity on screen.
        finish();
    }
}
