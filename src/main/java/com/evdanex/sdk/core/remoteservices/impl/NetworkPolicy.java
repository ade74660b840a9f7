/*
 * Toggleable gate over the SDK settings. Enabling it sets the force-roaming flag.
 */
package com.evdanex.sdk.core.remoteservices.impl;

import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.remoteservices.intf.Toggleable;

public class NetworkPolicy implements Toggleable {

    SdkSettingsPrefs settings = null;

    public NetworkPolicy(SdkSettingsPrefs settings) {
        this.settings = settings;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(this.settings != null) {
            this.settings.setForceRoaming(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        // Traffic is allowed when settings exist and either the OS reports no roaming or roaming
        // is forced. For example, roaming with force off gives false, and null settings always
        // give false.
        return (this.settings != null && (!this.settings.isRoamingByAndroidOs() || this.settings.isForceRoaming()));
    }
}
