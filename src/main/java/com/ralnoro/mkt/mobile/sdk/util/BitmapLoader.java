package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a downloaded image file, sampled down to about the size (in dp) it is shown at.
 */
public final class BitmapLoader {

    private static final String TAG = "BitmapLoader";

    private BitmapLoader() {
    }

    /**
     * @return the bitmap, or null when the path is null or the file is missing or not an image
     */
    public static Bitmap loadBitmap(Context context, String filePath, int widthDp, int heightDp) {
        if (filePath == null) {
            return null;
        }
        // Converts the requested dp size to pixels; at density 2, 100x100 dp becomes 200x200 px.
        float density = context.getResources().getDisplayMetrics().density;
        int reqWidth = (int) (widthDp * density);
        int reqHeight = (int) (heightDp * density);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels. A width or height of
        // zero or less means the file could not be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Logger.warn(TAG, "Unable to decode image %s", filePath);
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers the requested size in both
        // directions. Example: a 1000x800 image with 200x200 requested gives 4, decoding at
        // 250x200.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
