/*
 * Chooses a power-manager implementation by matching the device brand against the interface
 * constants, ignoring case, so "oppo" and "OPPO" both match.
 */
package com.evdanex.sdk.core.powermanagement;

/**
 * Power manager factory entry point
 */
public class PowerManagerFactory {

    public static IPowerManager make(String phoneBrand, String phoneModel) {
        if (phoneBrand.equalsIgnoreCase(IPowerManager.OPPO)) {
            return new OppoPowerManager();
        } else if (phoneBrand.equalsIgnoreCase(IPowerManager.XIAOMI)) {
            return new XiaomiPowerManager();
        } else if (phoneBrand.equalsIgnoreCase(IPowerManager.HUAWEI)) {
            return new HuaweiPowerManager();
        } else {
            // Any other brand gives null, so callers must check the result before use; the model
            // argument plays no part in the choice.
            return null;
        }
    }
}
