/*
 * Loads the image at a content Uri as a Bitmap, passing any IOException from the resolver on to
 * the caller.
 */
package com.talribex.grewards.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class UriUtils {

    public static Bitmap getBitmap(Context context, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }
}
