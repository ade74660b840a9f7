/*
 * Reads the installed app's version name and compares two dotted version strings. The comparison
 * result becomes a SyncState: ADVANCE when the first string is newer, OUTDATED when it is older,
 * and UPDATED when both are equal.
 */
package com.talribex.grewards.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.talribex.grewards.enums.SyncState;

public class AppVersion {
    /**
     * Any exception from the package manager lookup yields null, so callers must be ready for a
     * null version name.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception ignored) {
            return null;
        }
    }
    public static SyncState compareVersions(String x, String y) {
        SyncState syncState = SyncState.OUTDATED;
        String[] xParts = x.split("\\.");
        String[] yParts = y.split("\\.");

        // Parts are compared as integers, so "1.10" beats "1.9". A non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        int length = Math.min(xParts.length, yParts.length);
        int result = 0;
        for(int i = 0; i < length; i++) {
            int xPart = Integer.valueOf(xParts[i]);
            int yPart = Integer.valueOf(yParts[i]);
            if(xPart < yPart) {
                result = -1;
                break;
            }
            if(xPart > yPart) {
                result = 1;
                break;
            }
        }

        // When the shared prefix is equal, the longer string wins, so "1.2.0" against "1.2" gives
        // 1 and so ADVANCE.
        if(result == 0 && xParts.length != yParts.length) {
            if(xParts.length > yParts.length) {
                result = 1;
            } else {
                result = -1;
            }
        }

        switch(result) {
            case 1:
                syncState = SyncState.ADVANCE;
                break;

            case -1:
                syncState = SyncState.OUTDATED;
                break;

            case 0:
                syncState = SyncState.UPDATED;
                break;
        }

        return syncState;
    }
}
