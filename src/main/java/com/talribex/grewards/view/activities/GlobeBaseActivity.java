/*
 * Tracks, for the whole app, how many screens are started, and uses that count to drive a session
 * timer. onStart counts this screen, stops the timer and, after an expired session with a stored
 * PIN, opens SettingsActivity for a result with a sticky BooleanHolder. onStop removes this screen
 * from the count and starts the timer once no screen is left started.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.classes.FragmentHolder;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.event.BooleanHolder;
import com.talribex.grewards.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class GlobeBaseActivity extends AppCompatActivity {

  EventBus eventBus = EventBus.getDefault();

  GlobeRewardsApplication application;

  @Override
  protected void onStart() {
    super.onStart();

    application = (GlobeRewardsApplication) getApplication();
    // application is set here and read again in onStop; this relies on onStart always running
    // before onStop.
    application.startedActivities++;

    if (application.sessionExpired) {
      try {
        // The settings screen is skipped while FragmentHolder already holds a pin fragment, and
        // any failure in these checks is only printed.
        if (SettingsPreferences.isSetPin(this)
            && StringUtils.isNotEmpty(SettingsPreferences.getPin(this))
            && FragmentHolder.getInstance().getPinFragment() == null) {

          // Sticky, so a subscriber that registers after startActivityForResult still receives it;
          // the request code is 9.
          eventBus.postSticky(new BooleanHolder(true));
          startActivityForResult(new Intent(this, SettingsActivity.class), 9);
        }
      } catch (Exception e) {

        e.printStackTrace();
      }
    }

    application.stopSessionTimer();
  }

  @Override
  protected void onStop() {
    super.onStop();

    application.startedActivities--;
    // Example: going from screen A to B runs B's onStart before A's onStop, so the count goes
    // 1→2→1 and the timer stays off. Backgrounding B then drops the count to 0 and starts it;
    // clamping keeps the count from going negative.
    if (application.startedActivities <= 0) {
      application.startedActivities = 0;
      application.startSessionTimer();
    }
  }

}
