package com.evdanex.sdk.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanex.sdk.core.R;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap, unit and font helpers of the SDK.
 */
public final class ImageUtils {

    /**
     * Screen size in pixels, recorded when the lock screen starts; 0 until then.
     */
    public static int lastWidth = 0;
    /**
     * Read by UrlParams.deviceInfoParams, which sends 0 until these are set.
     */
    public static int lastHeight = 0;

    private ImageUtils() {
    }

    public static void showToast(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static float pxToDp(float px, Context context) {
        // With a density of 2.0, 100 px gives 50 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * @return true if the colour (hex "RRGGBB", with or without '#') is a light one
     */
    public static boolean isWhiteHex(String hexColour) {
        // The text must not be null. Text that parseColor cannot read throws
        // IllegalArgumentException.
        int colour = Color.parseColor(hexColour.startsWith("#") ? hexColour : "#" + hexColour);
        // Weighted brightness from 0 to 255. White gives 255 (light), pure red gives 255*299/1000
        // = 76 (dark).
        int yiq = (Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114) / 1000;
        return yiq >= 128;
    }

    /**
     * Largest power of two that keeps the decoded image at least as big as the requested size.
     */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 4000x3000 requested at 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give
        // 500x375, which is too small, so the result is 4.
        int sampleSize = 1;
        // A zero or negative requested size means no subsampling.
        if (reqWidth > 0 && reqHeight > 0) {
            while ((options.outWidth / (sampleSize * 2)) >= reqWidth && (options.outHeight / (sampleSize * 2)) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight. It returns no bitmap, and sampleSize needs
        // those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Scales an encoded image down so that it just covers the given size, keeping its aspect
     * ratio. Images that are smaller already, or that cannot be decoded, are returned unchanged.
     */
    public static byte[] scaleImageBytes(byte[] imageBytes, int width, int height) {
        // Null bytes or a size that is not positive are returned as they are.
        if (imageBytes == null || width <= 0 || height <= 0) {
            return imageBytes;
        }
        Bitmap source = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (source == null) {
            return imageBytes;
        }
        // The larger ratio makes the result cover both dimensions. 2000x1000 to 500x500: ratios
        // 0.25 and 0.5, so 0.5 gives 1000x500.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // At or above 1, one side is already no bigger than requested. Images are never scaled up.
        if (scale >= 1f) {
            return imageBytes;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps transparency and ignores the quality value. Opaque images become JPEG at
        // quality 90.
        scaled.compress(scaled.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * @return the part of the bitmap right of leftOffset
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int leftOffset) {
        // The offset is clamped to 0 .. width-1, so at least one column is left. Width 100 and
        // offset 150 give a 1-pixel-wide bitmap.
        int offset = Math.min(Math.max(leftOffset, 0), bitmap.getWidth() - 1);
        return Bitmap.createBitmap(bitmap, offset, 0, bitmap.getWidth() - offset, bitmap.getHeight());
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned. No new bitmap is made in this case.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as colour drawables (-1), get a 1x1 bitmap,
        // because createBitmap rejects sizes of zero or less.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sets the SDK font on a text view: the asset named by the view's sdkFont attribute, else the
     * bold or regular SDK font following the view's text style.
     */
    public static void applyCustomFont(TextView view, Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SdkCustomFont);
        String fontAsset = array.getString(R.styleable.SdkCustomFont_sdkFont);
        // Recycled right after reading; the font name is already copied into a String.
        array.recycle();
        // Without the sdkFont attribute, the view's current typeface decides between bold and
        // regular.
        if (fontAsset == null) {
            boolean bold = view.getTypeface() != null && view.getTypeface().isBold();
            fontAsset = context.getString(bold ? R.string.custom_font_bold : R.string.custom_font);
        }
        try {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), fontAsset));
        } catch (RuntimeException e) {
            Logger.logWarning(Logger.tagFor(ImageUtils.class), "Font not found: " + fontAsset);
        }
    }
}
