/*
 * Returns an explicit Intent aimed at a vendor security app's startup-app list activity. The
 * Intent is built here but not started; launching it is left to the caller.
 */
package com.evdanex.sdk.core.powermanagement;

import android.content.Intent;

/**
 * Oppo power manager category
 */

public class OppoPowerManager implements IPowerManager {

    private String PACKAGE_OPPO = "com.oppo.safe";
    private String OPPO_POWER_MANAGER_ACTIVITY = "com.oppo.safe.permission.startup.StartupAppListActivity";

    @Override
    public Intent showPowerManagerSettingScreen() {
        return new Intent().setClassName(PACKAGE_OPPO, OPPO_POWER_MANAGER_ACTIVITY);
    }

}
