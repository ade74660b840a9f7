/*
 * Shows a bitmap scaled to fit a view that is as wide as the screen and cropRatio of its height,
 * and dims it. Over the image it draws a movable crop frame with the full screen's aspect ratio,
 * holding time and date text and a circle icon. setBitmap stores the image, rotating it if asked,
 * resets the frame offset and clears the view size, so onMeasure recomputes the scale, image
 * offset, frame size and drag axis. onTouchEvent drags the frame along one axis, picks a new text
 * colour from the brightness of sampled pixels and redraws. getCroppedBitmap cuts the frame's
 * region out of the source. All geometry is held in bitmap pixels: the canvas is scaled by scale
 * when drawing, and touch positions are divided by it.
 */
package com.evdanex.sdk.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.ImageUtils;
import com.evdanex.sdk.core.util.Logger;

public class ImageCropView extends View{

    final String logTag =  Logger.tagFor(ImageCropView.class);

    final int densityDpi = DisplayMetrics.DENSITY_MEDIUM;
    /**
     * Display size in pixels, read once in the constructor; onMeasure sizes the view from it
     * rather than from the measure specs.
     */
    private Point screenSize;

    /**
     * Offset of the bitmap inside the view, in bitmap pixels, which centres the image along the
     * axis it does not fill.
     */
    private int imageX;
    private int imageY;
    private float imageWidth;
    private float imageHeight;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Fraction of the screen height that the view takes: with 0.8 and a screen 1920 pixels high,
     * the view is 1536 pixels high.
     */
    float cropRatio = 0.8f;
    private boolean dragging = false;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Top-left corner of the crop frame relative to the bitmap, in bitmap pixels; while dragging,
     * only the coordinate on the horizontalCrop axis changes.
     */
    private float cropX = 0;
    private float cropY = 0;
    private float cropWidth = 0;
    private float cropHeight = 0;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;

    private boolean fitWidth = true;
    private boolean horizontalCrop = true;
    /**
     * View pixels per bitmap pixel; it stays 0 until onMeasure has run with a bitmap set.
     */
    private float scale = 0;

    private Paint paint;

    private Paint timePaint;
    private Paint datePaint;
    /**
     * A size of 1 means the text size has not been fitted yet; onDraw then grows it until the text
     * is at least the minimum width.
     */
    private float timeTextSize = 1;
    private float timeTextMinWidth;
    private float dateTextSize = 1;
    private float dateTextMinWidth;
    private String timeText = "12:00pm";
    private String dateText = "Wednesday, November 24";

    private Bitmap circleIcon;
    private Rect iconSrcRect;
    private Rect iconDstRect;
    /**
     * Side of the circle icon in bitmap pixels, set by onMeasure to a fifth of the crop width.
     */
    private float buttonSize;

    private Bitmap sourceBitmap = null;
    private int textColor;

    /**
     * Reads the screen size and builds the paints: a translucent black one over the whole image, a
     * lighter white one over the frame, and two centred text paints that use the typeface asset
     * named by R.string.custom_font. The circle drawable is turned into a bitmap whose full bounds
     * become the icon source rect, and the time and date strings come from DateUtils.
     */
    public ImageCropView(Context context, AttributeSet attr){
        super(context, attr, 0);

        WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        w.getDefaultDisplay().getSize(screenSize);

        paint = new Paint();
        paint.setColor(Color.argb(100,0,0,0));
        paint.setStyle(Paint.Style.FILL);

        overlayPaint = new Paint();
        overlayPaint.setColor(Color.argb(50,255,255,255));
        overlayPaint.setStyle(Paint.Style.FILL);

        timePaint = new Paint();
        textColor = Color.rgb(255,255,255);

        Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        timePaint.setTypeface(myTypeFace);
        timePaint.setColor(textColor);
        timePaint.setTextSize(timeTextSize);
        timePaint.setTextAlign(Paint.Align.CENTER);

        datePaint = new Paint();
        datePaint.setTypeface(myTypeFace);
        datePaint.setColor(Color.rgb(255,255,255));
        datePaint.setTextSize(dateTextSize);
        datePaint.setTextAlign(Paint.Align.CENTER);

        circleIcon = ImageUtils.drawableToBitmap(ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle, null));

        iconSrcRect = new Rect();
        iconSrcRect.top = 0;
        iconSrcRect.left = 0;
        iconSrcRect.right = circleIcon.getWidth();
        iconSrcRect.bottom = circleIcon.getHeight();

        iconDstRect = new Rect();

        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        timeText = DateUtils.getLockScreenDate(context);
        dateText = DateUtils.getCurrentDate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a bitmap is set; after the canvas is scaled, every coordinate
        // below is in bitmap pixels.
        if (sourceBitmap != null) {
            if (fitWidth) {
                canvas.scale(scale, scale);
            } else {
                canvas.scale(scale, scale);
            }
            canvas.drawBitmap(sourceBitmap, this.imageX, this.imageY, null);

            canvas.save();
            canvas.drawRect(this.imageX, this.imageY, this.imageX + imageWidth, this.imageY + imageHeight, paint);
            canvas.drawRect(this.imageX + this.cropX, this.imageY + this.cropY,
                    this.imageX + this.cropX + this.cropWidth,
                    this.imageY + this.cropY + this.cropHeight, overlayPaint);

            //adjust text size if its not set yet.
            if ((int)timeTextSize == 1){
                // Each pass applies the current size and then increments it, so if the text first
                // reaches the minimum width at size 40, the loop ends with timeTextSize at 41,
                // which is applied just below; later draws skip the loop because the size is no
                // longer 1.
                while (timePaint.measureText(timeText) < timeTextMinWidth){
                    timePaint.setTextSize(timeTextSize++);
                }

            }
            if ((int)dateTextSize == 1){
                while (datePaint.measureText(dateText) < dateTextMinWidth){
                    datePaint.setTextSize(dateTextSize++);
                }
            }
            
            timePaint.setTextSize(timeTextSize);
            timePaint.setColor(textColor);
            datePaint.setTextSize(dateTextSize);
            datePaint.setColor(textColor);

            // The paints use Align.CENTER, so x is the frame's centre. The time's baseline sits
            // one time-size below the frame top, and the date's a further 1.5 date-sizes below
            // that.
            canvas.drawText(timeText, this.imageX + this.cropX + this.cropWidth/2, this.imageY + this.cropY + timePaint.getTextSize(), timePaint);
            canvas.drawText(dateText,
                    this.imageX + this.cropX + this.cropWidth/2,
                    this.imageY + this.cropY + timePaint.getTextSize() + datePaint.getTextSize() * 1.5f, datePaint);

            //draw circle icon
            iconDstRect.left = (int)(this.imageX + this.cropX + this.cropWidth/2 - buttonSize/2);
            // The icon is centred horizontally, with its top 1.5 icon sizes above the frame
            // bottom, which leaves half an icon of margin beneath it.
            iconDstRect.top = (int)(this.imageY + this.cropY + this.cropHeight - buttonSize * 1.5f);
            iconDstRect.right = (int)(iconDstRect.left + buttonSize);
            iconDstRect.bottom = (int)(iconDstRect.top + buttonSize);
            canvas.drawBitmap(circleIcon, iconSrcRect, iconDstRect, null);
            canvas.restore();

        }
    }

    private Paint overlayPaint;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Touch positions are divided by scale so they match the bitmap-pixel geometry of
                // the frame.
                float x = e.getX() / scale;
                float y = e.getY() / scale;

                // A drag starts only when the touch lies strictly inside the frame; a touch
                // anywhere else ignores the moves that follow.
                if ((x > this.imageX + this.cropX) && (x < this.imageX + this.cropX + this.cropWidth) && (y > this.imageY + this.cropY) && (y < this.imageY + this.cropY+cropHeight)) {
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    this.dragging = true;
                } else {
                    this.dragging = false;
                }

                // The first pointer is recorded whether or not a drag started.
                this.activePointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    final int pointerIndex = e.findPointerIndex(activePointerId);
                    x = e.getX(pointerIndex) / scale;
                    y = e.getY(pointerIndex) / scale;
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    // Which axis the frame moves on is fixed in onMeasure. A step is applied only
                    // if the frame stays within the image. For a 600-wide frame at cropX 380 on a
                    // 1000-wide image, dx 30 would put the right edge at 1010, so the step is
                    // rejected and lastTouchX keeps its old anchor.
                    if (horizontalCrop) {
                        if (((dx > 0.1) || (dx < 0.1)) && (this.cropX + dx >= 0) && (this
                                .cropX + this.cropWidth + dx <= imageWidth)) {
                            lastTouchX = x;
                            this.cropX += dx;
                            // The colour is recomputed before invalidate so the redraw uses the
                            // new colour.
                            updateTextColor();
                            invalidate();
                        }
                    }
                    if (!horizontalCrop) {
                        if (((dy > 0.1) || (dy < 0.1)) && (this.cropY + dy >= 0) && (this
                                .cropY + this.cropHeight + dy <= imageHeight)) {
                            lastTouchY = y;
                            this.cropY += dy;
                            updateTextColor();
                            invalidate();
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the pointer that went up is packed into the action bits; if it was
                // the tracked pointer, tracking moves to the other one, index 1 if index 0 lifted,
                // otherwise index 0.
                final int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = e.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = e.getX(newPointerIndex);
                    lastTouchY = e.getY(newPointerIndex);
                    activePointerId = e.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Check background image colors, and change text color to BLACK/WHITE
     */
    private void updateTextColor(){
        if (sourceBitmap != null){

            // use only some sample of background
            int x0 = (int)this.cropX + (int)(this.cropWidth * 0.3);
            int __xi = (int)(this.cropWidth*0.7 / 5);
            int y0 = (int)this.cropY;
            int __yj = (int)(this.cropHeight/7) / 5;

            double brightness = 0;
            int count = 0;
            for (int i = 0; i< 5; i++){
                for (int j=0; j< 5; j++){
                    try {
                        int color =  sourceBitmap.getPixel(x0 + __xi*i, y0 + __yj*j);
                        int r = Color.red(color);
                        int g = Color.green(color);
                        int b = Color.blue(color);

                        // Weighted luminance on a 0–255 scale, with green counted most and blue
                        // least.
                        brightness += 0.299*r + 0.587*g + 0.114*b;
                        count++;
                    }catch(Exception e){
                        //out of bitmap
                        textColor = Color.rgb(255,255,255);
                        return;
                    }
                }
            }

            double brightnessAverage = 0;
            if (count > 0){
                brightnessAverage = brightness/count;
            }

            // An average below 160 gives white text; for example, an average of 120 gives white
            // and 200 gives black.
            if (brightnessAverage < 160) {
                textColor = Color.rgb(255, 255, 255);
            } else {
                textColor = Color.rgb(0, 0, 0);
            }
        }
    }

    /**
     * Set bitmap for screen background
     */
    public void setBitmap(Bitmap b, int rotation) {
        sourceBitmap = b;
        if (sourceBitmap != null) {
            // A nonzero rotation replaces the bitmap with a rotated copy; the last argument asks
            // for filtering.
            if (rotation != 0){
                Matrix m = new Matrix();
                m.preRotate(rotation);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
            }

            // The frame starts at the image's top-left corner for every new bitmap.
            this.lastTouchX = 0;
            this.lastTouchY = 0;
            this.cropX = 0;
            this.cropY = 0;
            // measure again for this bitmap's size
            this.viewWidth = 0;
            this.viewHeight = 0;
            requestLayout();
        }
        // Redraws even for a null bitmap, so the previous image stops being drawn.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout is computed once for each bitmap set; setBitmap clears viewWidth and viewHeight.
        if (this.viewWidth == 0 && this.viewHeight == 0) {
            // The size ignores the measure specs: full screen width, and cropRatio of the screen
            // height.
            this.viewWidth = screenSize.x;
            int height = screenSize.y;
            this.viewHeight = (int)(cropRatio * height);

            if (sourceBitmap != null) {
                this.imageWidth = sourceBitmap.getWidth();
                this.imageHeight = sourceBitmap.getHeight();

                // An image with a wider aspect ratio than the view fills the width and is centred
                // vertically; otherwise it fills the height. For a 2000×1000 image in a 1080×1536
                // view, 2.0 ≥ 0.70, so scale is 0.54 and imageY is about (2844 − 1000)/2 = 922.
                if (imageWidth / imageHeight >= (float)viewWidth / viewHeight){
                    this.fitWidth = true;
                    this.scale = viewWidth / imageWidth;

                    this.imageY = (int) ((this.viewHeight/this.scale - this.imageHeight) / 2);
                    this.imageX = 0;
                }else{
                    this.fitWidth = false;
                    this.scale = viewHeight / imageHeight;

                    this.imageX = (int) ((this.viewWidth/this.scale - this.imageWidth) / 2);
                    this.imageY = 0;
                }

                // the crop area follows the full screen aspect ratio
                if (imageWidth / imageHeight < (float)viewWidth / height){
                    this.horizontalCrop = false;
                    cropHeight = ((float)height / ((float)viewWidth / imageWidth));
                    cropWidth = imageWidth;
                } else {
                    this.horizontalCrop = true;
                    cropHeight = imageHeight;
                    cropWidth = ((float)viewWidth / ((float)height / imageHeight));
                }

                // With a 562.5-wide frame, the icon is 112.5 and each text line must be at least
                // 281.25 wide.
                buttonSize = cropWidth/5.f;
                timeTextMinWidth = cropWidth * 0.5f;
                dateTextMinWidth = cropWidth * 0.5f;
            }

            // Runs after the frame geometry is set, so the samples come from the new frame.
            updateTextColor();
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    /**
     * Crop the background image to show only visible part on screen
     */
    public Bitmap getCroppedBitmap() {
        Bitmap b = null;

        if (sourceBitmap != null){
            // Takes the frame's offset on its moving axis and the full image extent on the other,
            // truncating the floats to ints; with no bitmap it logs a warning and returns null.
            if (this.horizontalCrop){
                b = Bitmap.createBitmap(sourceBitmap, (int)this.cropX, 0, (int)this.cropWidth, (int)this.imageHeight);
            }else{
                b = Bitmap.createBitmap(sourceBitmap, 0, (int)this.cropY, (int)this.imageWidth, (int)this.cropHeight);
            }
        }else{
            Logger.logWarning(logTag, "Bitmap is null, can not crop it.");
        }
        return b;
    }

    /**
     * White unless the last sampling found a bright background behind the frame.
     */
    public int getTextColor(){
        return textColor;
    }
}
