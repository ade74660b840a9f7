/*
 * Shared contract for brand-specific power-manager screens, plus the three brand names that the
 * factory compares against.
 */
package com.evdanex.sdk.core.powermanagement;

import android.content.Intent;

public interface IPowerManager {
    String OPPO = "OPPO";
    String XIAOMI = "XIAOMI";
    String HUAWEI = "HUAWEI";

    Intent showPowerManagerSettingScreen();
}
