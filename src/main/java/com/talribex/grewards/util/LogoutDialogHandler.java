/*
 * Detects that local device data has been wiped and sends the user back to the start of the app.
 * checkCacheCleared treats a null device uuid in DevicePreferences as cleared data. It then shows
 * a message dialog with this handler as its listener and returns true. The dialog's button then
 * calls onButtonClick, which launches SplashActivity and finishes the current activity. It also
 * finishes every activity still tracked by the ActivityHolder singleton.
 */
package com.talribex.grewards.util;

import android.app.Activity;
import android.content.Intent;

import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.activities.PushNotificationActivity;
import com.talribex.grewards.view.activities.ScannerActivity;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.talribex.grewards.view.activities.SplashActivity;

public class LogoutDialogHandler implements CustomDialog.DialogActionListener {

    private Activity activity;

    public LogoutDialogHandler(Activity activity){ this.activity = activity; }

    public boolean checkCacheCleared(){
        boolean value =  false;
        // Returns false and shows no dialog when no activity was given, because one is needed to
        // display it.
        if(activity != null) {
            if(DevicePreferences.getDeviceUuid(activity)==null) {
                new CustomDialog(activity, this).showMessage("Cache data was cleared.\nYou'll be logout automatically");
                value = true;
            }
        }
        return value;
    }

    /**
     * Every button press is handled the same way. The splash screen is started before the current
     * activity finishes, and any exception is only printed.
     */
    @Override
    public void onButtonClick(CustomDialog.ButtonAction button) {
        try{
            Intent transitionActivity = new Intent(activity, SplashActivity.class);
            activity.startActivity(transitionActivity);
            activity.finish();
            finishAllActivities();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Finishes each activity the holder still references, skipping null slots.
     */
    private void finishAllActivities(){
        ActivityHolder holder = ActivityHolder.getInstance();
        ProfileActivity profileActivity = holder.getProfileActivity();
        if(profileActivity!=null){
            profileActivity.finish();
        }

        DashboardActivity dashboardActivity = holder.getDashboardActivity();
        if(dashboardActivity!=null){
            dashboardActivity.finish();
        }

        HelpAndSupportActivity helpAndSupportActivity = holder.getHelpAndSupportActivity();
        if(helpAndSupportActivity!=null){
            helpAndSupportActivity.finish();
        }

        ProductActivity productActivity = holder.getProductActivity();
        if(productActivity!=null){
            productActivity.finish();
        }

        PushNotificationActivity pushNotificationActivity = holder.getPushNotificationActivity();
        if(pushNotificationActivity!=null){
            pushNotificationActivity.finish();
        }

        ScannerActivity scannerActivity = holder.getScannerActivity();
        if(scannerActivity!=null){
            scannerActivity.finish();
        }

        SettingsActivity settingsActivity = holder.getSettingsActivity();
        if(settingsActivity!=null){
            settingsActivity.finish();
        }

        // Clearing the holder afterwards drops the references to the activities just finished.
        holder.clearInstance();

    }


}
