/*
 * A text field that draws its view tag as a fixed text prefix in front of the typed number and
 * widens its left padding so input starts after it. On the first measure, the tag's width is added
 * to the compound left padding, and the earlier padding is kept in leftOffset. Each draw then
 * paints the tag at that x on the first line's baseline. Like the plain custom edit text, it loads
 * a regular font and reports keyboard open on a focus change and close on a Back release.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CustomEdittextMobileNumber extends AppCompatEditText {

    public CustomEdittextMobileNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont();
    }

    public CustomEdittextMobileNumber(Context context) {
        super(context);
        applyFont();
    }

    public CustomEdittextMobileNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustPaddingForTag();
    }

    /**
     * -1 means the padding has not been widened yet. Afterwards it holds the left padding from
     * before the tag width was added, which is the x at which the tag is drawn.
     */
    float leftOffset = -1;

    // Widens the left padding once so the tag text fits in front of the input.
    private void adjustPaddingForTag() {
        if (leftOffset == -1) {
            // The tag must already be set, as a String, when the first measure runs.
            String tag = (String) getTag();

            Paint paint = getPaint();
            // Widths come from the view's own paint, so they match the typed text's typeface and
            // size. For example, character widths 10, 10 and 12 sum to 32, and a left padding of
            // 16 becomes 48.
            float[] widths = new float[tag.length()];
            paint.getTextWidths(tag, widths);
            float sum = 0;

            for (float width : widths) {
                sum += width;
            }

            leftOffset = getCompoundPaddingLeft();
            setPadding((int) (sum + leftOffset), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    // Draws the tag text as a fixed prefix on the first line.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setTextSize(getTextSize());
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        // getLineBounds returns the first line's baseline, so the tag sits on the same baseline as
        // the typed text.
        canvas.drawText((String) getTag(), leftOffset, getLineBounds(0, null), paint);
    }


    private void applyFont()
    {
        if (!isInEditMode())
        {
            String fontFileName = "Roboto_Regular.ttf";
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName));
        }
    }



    OnKeyboardListener keyboardListener;

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(CustomEdittextMobileNumber.this, true);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(CustomEdittextMobileNumber.this, false);
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface OnKeyboardListener {
        void onKeyboardStateChanged(CustomEdittextMobileNumber editText, boolean opened);
    }
}
