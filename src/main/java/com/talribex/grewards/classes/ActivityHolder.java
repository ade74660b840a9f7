/*
 * Keeps one process-wide registry of activity references, so code elsewhere can reach a specific
 * screen without passing it around. Each activity is stored through its setter and read back
 * through its getter, and every getter returns null until its setter has run. getInstance creates
 * the registry lazily. clearInstance drops it, so the next getInstance call starts with every slot
 * empty.
 */
package com.talribex.grewards.classes;

import com.talribex.grewards.view.activities.DashboardActivity;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.ProfileActivity;
import com.talribex.grewards.view.activities.PushNotificationActivity;
import com.talribex.grewards.view.activities.ScannerActivity;
import com.talribex.grewards.view.activities.SendOtpActivity;
import com.talribex.grewards.view.activities.SettingsActivity;
import com.talribex.grewards.view.activities.VerifyOtpActivity;

public class ActivityHolder {

    /**
     * Created lazily by getInstance; null before the first call and again after clearInstance.
     */
    private static ActivityHolder instance;

    /**
     * Each slot holds at most one reference per screen type, and a later set call overwrites the
     * earlier one.
     */
    private SendOtpActivity sendOtpActivity;
    private VerifyOtpActivity verifyOtpActivity;
    private DashboardActivity dashboardActivity;
    private ProfileActivity profileActivity;
    private ProductActivity productActivity;
    private PushNotificationActivity pushNotificationActivity;
    private ScannerActivity scannerActivity;
    private HelpAndSupportActivity helpAndSupportActivity;
    private SettingsActivity settingsActivity;

    /**
     * Private, so getInstance is the only way to obtain a holder.
     */
    private ActivityHolder() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * holders; after the first call, every caller gets the same object.
     */
    public static synchronized ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    /**
     * Only the static reference is reset. Callers still holding the old object keep seeing its
     * stored activities, while getInstance afterward returns a new holder whose slots are all
     * null.
     */
    public void clearInstance() {
        instance = null;
    }

    public SendOtpActivity getSendOtpActivity() {
        return sendOtpActivity;
    }

    public void setVerifyOtpActivity(VerifyOtpActivity verifyOtpActivity) {
        this.verifyOtpActivity = verifyOtpActivity;
    }

    public void setSendOtpActivity(SendOtpActivity sendOtpActivity) {
        this.sendOtpActivity = sendOtpActivity;
    }

    public DashboardActivity getDashboardActivity() {
        return dashboardActivity;
    }

    public void setDashboardActivity(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    public ProfileActivity getProfileActivity() {
        return profileActivity;
    }

    public void setProfileActivity(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    public ProductActivity getProductActivity() {
        return productActivity;
    }

    public void setProductActivity(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    public PushNotificationActivity getPushNotificationActivity() {
        return pushNotificationActivity;
    }

    public void setPushNotificationActivity(PushNotificationActivity pushNotificationActivity) {
        this.pushNotificationActivity = pushNotificationActivity;
    }

    public ScannerActivity getScannerActivity() {
        return scannerActivity;
    }

    public void setScannerActivity(ScannerActivity scannerActivity) {
        this.scannerActivity = scannerActivity;
    }

    public HelpAndSupportActivity getHelpAndSupportActivity() {
        return helpAndSupportActivity;
    }

    public void setHelpAndSupportActivity(HelpAndSupportActivity helpAndSupportActivity) {
        this.helpAndSupportActivity = helpAndSupportActivity;
    }

    public SettingsActivity getSettingsActivity() {
        return settingsActivity;
    }

    public void setSettingsActivity(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }
}
