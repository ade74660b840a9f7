package com.ralnoro.mkt.mobile.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app holds the permissions a feature of the SDK needs.
 */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /** Beacon scanning needs BLUETOOTH and BLUETOOTH_ADMIN. */
    public boolean hasBluetoothPermission() {
        // Both permissions must be granted; if either is denied the result is false. The check
        // covers the calling process during an IPC call, or else the app itself.
        return context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
    }
}
