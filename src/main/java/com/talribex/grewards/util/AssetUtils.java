/*
 * Reads the bundled municipality.json asset into a UTF-8 string, and checks file names for image
 * extensions.
 */
package com.talribex.grewards.util;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String readMunicipalityJson(Activity activity) {
        try {
            InputStream is = activity.getAssets().open("municipality.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers get null instead of an exception when the asset cannot be opened or read.
            return null;
        }
    }

    public static boolean isImageFile(String fileName) {
        // The suffix match is case-sensitive and has no dot, so "photo.PNG" gives false and "xpng"
        // gives true.
        return fileName.endsWith("png") ||
                fileName.endsWith("jpg") ||
                fileName.endsWith("jpeg");
    }
}
