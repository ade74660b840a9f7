/*
 * A text field that sets a regular-weight font from fonts/ in the assets in every constructor and
 * reports keyboard opening and closing to one registered listener. Any focus change, gained or
 * lost, is reported as opened. A Back key release seen before the input method handles it is
 * reported as closed. The listener sits in a package-private field that setOnKeyboardListener
 * replaces.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont();
    }

    public CustomEditText(Context context) {
        super(context);

        applyFont();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont();
    }

    private void applyFont()
    {
        if (!isInEditMode())
        {
            String fontFileName = "Roboto_Regular.ttf";
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName));
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(CustomEditText.this, true);
        }
    }

    OnKeyboardListener keyboardListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP of Back counts, so one press reports closed once rather than for both
        // down and up. The event still goes on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(CustomEditText.this, false);
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }


    public interface OnKeyboardListener {
        void onKeyboardStateChanged(CustomEditText editText, boolean opened);
    }
}
