/*
 * Builds an explicit Intent that names a vendor system-manager package and its protect-activity
 * screen. It only builds the Intent; the caller starts it.
 */
package com.evdanex.sdk.core.powermanagement;

import android.content.Intent;

/**
 * Huawei power manager category
 */

public class HuaweiPowerManager implements IPowerManager {
    private String PACKAGE_HUAWEI = "com.huawei.systemmanager";
    private String HUAWEI_POWER_MANAGER_ACTIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";

    @Override
    public Intent showPowerManagerSettingScreen() {
        return new Intent().setClassName(PACKAGE_HUAWEI, HUAWEI_POWER_MANAGER_ACTIVITY);
    }
}
