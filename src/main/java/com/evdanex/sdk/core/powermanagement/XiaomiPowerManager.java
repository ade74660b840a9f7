/*
 * Returns an explicit Intent aimed at a vendor security-center app's autostart-management
 * activity. Building it does not start it; the caller launches it.
 */
package com.evdanex.sdk.core.powermanagement;

import android.content.Intent;

/**
 * Xiaomi power manager category
 */

public class XiaomiPowerManager implements IPowerManager {
    private String PACKAGE_XIOMI = "com.miui.securitycenter";
    private String XIAOMI_POWER_MANAGER_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";

    @Override
    public Intent showPowerManagerSettingScreen() {
        return new Intent().setClassName(PACKAGE_XIOMI, XIAOMI_POWER_MANAGER_ACTIVITY);
    }

}
