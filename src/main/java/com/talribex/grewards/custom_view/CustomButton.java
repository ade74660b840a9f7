/*
 * A button that, when inflated with XML attributes, loads a bold font file from fonts/ in the app
 * assets and sets it as its typeface. The Context-only constructor leaves the default typeface.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.talribex.grewards.R;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public CustomButton(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            applyFontFile("Roboto_Bold.ttf");

            // Recycling returns the styled attribute array to the shared pool after the font is
            // set.
            a.recycle();
        }
    }

    private void applyFontFile(String fontFileName)
    {
        // Does nothing for a null name, and skips asset loading in the layout editor preview,
        // where isInEditMode is true.
        if (fontFileName != null && !isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
        }
    }

}
