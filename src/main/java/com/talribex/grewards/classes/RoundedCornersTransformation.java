/*
 * Picasso transformation that redraws the source into a fixed width-by-height bitmap with only the
 * top corners rounded. It paints a rounded mask and draws the stretched image into it. It then
 * refills the area below the corner radius with square edges and draws the image again.
 */
package com.talribex.grewards.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {
    private int height;
    private int width;

    public RoundedCornersTransformation(int height, int width){
        this.height = height;
        this.width = width;
    }

   @Override
    public Bitmap transform(Bitmap source) {

        int size = Math.min(source.getWidth(), source.getHeight());
        // Corner radius in pixels, which also sets where the square lower band starts; for a
        // 200x100 target, the band covers y 9 to 100, leaving only the top 9-pixel strip rounded.
        int roundPx = 9;

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RectF rect = new RectF(0, 0, width, height);



        canvas.drawRoundRect(rect, roundPx, roundPx, paint);



        // SRC_IN keeps the destination alpha, so the image appears only where the rounded shape
        // was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);


        //use to create straight bottom corners
        Rect rect2 = new Rect(0, roundPx, width, height);
        // SRC overwrites the lower band, corners included, with the paint's opaque default color,
        // so the next SRC_IN draw fills it with the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(rect2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);

        // Picasso expects a transformation that returns a new bitmap to recycle the source, so the
        // source must not be used after this point.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        return "circle" + width + "x" + height;
    }
}
