package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facebook native ads are only requested when the Facebook app is installed.
 */
public final class FacebookAppChecker {

    private static final String facebookPackage = "com.facebook.katana";

    private FacebookAppChecker() {
    }

    public static boolean isInstalled(Context context) {
        try {
            // Flag 0 asks for no extra package details; the lookup only has to succeed or throw.
            context.getPackageManager().getPackageInfo(facebookPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
