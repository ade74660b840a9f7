/*
 * Greets the signed-in user from values in UserPreferences. It shows the stored profile photo or
 * the user's initials, and a "Hi first last!" line, inside a draggable DraggerView. When the view
 * is dragged closed and both coach-mark settings are true, CoachMarkActivity opens without an
 * animation. setupProfile runs in onCreate after ButterKnife.bind, because it writes to the bound
 * views. It returns early when LogoutDialogHandler reports the cache cleared, leaving those views
 * as the layout defines them.
 */
package com.talribex.grewards.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.github.ppamorim.dragger.DraggerView;
import com.github.ppamorim.dragger.DraggerCallback;
import com.talribex.grewards.R;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.ImageUtils;
import com.talribex.grewards.util.LogoutDialogHandler;

public class WelcomeActivity extends GlobeBaseActivity {

  @BindView(R.id.dragger_view) DraggerView draggerView;
  @BindView(R.id.imageView_profile_picture) ImageView imageViewProfile;

  @BindView(R.id.textView_first_name) TextView textViewFirstName;
  @BindView(R.id.textView_first) TextView textViewFirst;
  @BindView(R.id.textView_last) TextView textViewLast;
  @BindView(R.id.layout_photo_container) FrameLayout layoutPhoto;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    CommonUtils.lockOrientation(this);

    ButterKnife.bind(this);

    setupProfile();

    // Only the close event matters; the progress and open callbacks are left empty.
    draggerView.setDraggerCallback(
        new DraggerCallback() {
          @Override
          public void onProgress(double position) {}

          @Override
          public void notifyOpen() {}

          @Override
          public void notifyClose() {

            // Both settings must be true; if either is false, closing the view does nothing.
            if (SettingsPreferences.isCoachMarkSetting(WelcomeActivity.this)
                && SettingsPreferences.isViewCoachmark(WelcomeActivity.this)) {

              openCoachMark();
            }
          }
        });
  }

  private void setupProfile() {

    LogoutDialogHandler logoutDialogHandler = new LogoutDialogHandler(this);

    if (logoutDialogHandler.checkCacheCleared()) {
      return;
    }

    // Sizes the photo container in LINEAR mode with factor 0.35 before the photo or initials go
    // in.
    CommonUtils.setViewSize(this, layoutPhoto, LayoutMode.LINEAR, 0.35f);

    // A null bitmap sends this method down the initials branch below.
    Bitmap profileImage = ImageUtils.decodeBase64Bitmap(UserPreferences.getProfilePhoto(this));
    String firstName = UserPreferences.getFirstName(this);
    String lastName = UserPreferences.getLastName(this);

    // Without a photo the initials are shown; an empty stored name leaves its initial blank.
    if (profileImage == null) {

      // Example: a first name of "sam" shows "S".
      textViewFirst.setText(
          firstName.isEmpty() ? "" : Character.toString(firstName.charAt(0)).toUpperCase());
      textViewLast.setText(
          lastName.isEmpty() ? "" : Character.toString(lastName.charAt(0)).toUpperCase());
    } else {

      imageViewProfile.setImageBitmap(profileImage);
    }

    // An empty last name still leaves its space: first "Sam" and last "" give "Hi Sam !".
    String firstNameText = "Hi " + firstName + " " + lastName + "!";
    textViewFirstName.setText(firstNameText);
  }

  private void openCoachMark() {
    try {

      Intent intent = new Intent(this, CoachMarkActivity.class);
      // setFlags replaces any other flags on the intent with this one.
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivity(intent);
    } catch (Exception e) {
      // A failure to start the coach-mark screen is printed and reported to Crashlytics instead of
      // escaping from the drag callback.
      e.printStackTrace();

      Crashlytics.logException(e);
    }
  }
}
