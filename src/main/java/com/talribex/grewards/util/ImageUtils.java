/*
 * Creates camera output files, loads photos upright and shrunk, and converts bitmaps to and from
 * Base64 text. createImageFile records the new file's file: URI in a static field that getPhotoUri
 * returns. That field holds only the latest file, and the getter returns "" until a file has been
 * created. Each load path ends by scaling the longer side down to a fixed limit.
 */
package com.talribex.grewards.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    private static String photoUri = "";

    public static String getPhotoUri() {
        return photoUri;
    }

    /**
     * File.createTempFile inserts a random part between the timestamp prefix and .jpg, so two
     * calls in the same second still get distinct files.
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remember the file: URI of the new image
        photoUri = "file:" + image.getAbsolutePath();
        return image;
    }

    public static Bitmap loadRotatedBitmap(String path) throws IOException {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight, which later serve as the region size for
        // the rotated copy.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);

        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());

        ExifInterface ei = new ExifInterface(path);
        // A missing EXIF orientation counts as normal, and flipped or unknown values fall through
        // the switch, leaving rotate at 0.
        int orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION) != null
                ? Integer.parseInt(ei.getAttribute(ExifInterface.TAG_ORIENTATION)) : ExifInterface.ORIENTATION_NORMAL;

        int rotate = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        // Rotates about the center with filtering, and for 90 or 270 the result has width and
        // height swapped.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);

        // Scale down so that the longer side is at most 380 pixels
        float ratio = (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()) / 380f;
        if (ratio < 1) {
            ratio = 1;
        }

        int width = (int) (bitmap.getWidth() / ratio);
        int height = (int) (bitmap.getHeight() / ratio);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(270);

        // Scale down so that the longer side is at most 280 pixels
        float ratio = (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()) / 280f;
        if (ratio < 1) {
            ratio = 1;
        }

        int width = (int) (bitmap.getWidth() / ratio);
        int height = (int) (bitmap.getHeight() / ratio);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeBase64Bitmap(String base64Bitmap){
        byte[] decodedImage = Base64.decode(base64Bitmap.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
    }

    /**
     * Encodes as JPEG at quality 60, and NO_WRAP keeps the Base64 text free of line breaks. A null
     * bitmap returns null.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * The bitmap from UriUtils.getBitmap goes through scaleBitmap, so the result's longer side is
     * at most 280 pixels.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) throws IOException {
        Bitmap bitmap = UriUtils.getBitmap(context, uri);
        bitmap = ImageUtils.scaleBitmap(bitmap);
        return bitmap;
    }
}
