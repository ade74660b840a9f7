/*
 * A text view that, when inflated with XML attributes, sets a bold font file from fonts/ in the
 * app assets as its typeface. The Context-only constructor keeps the default typeface.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.talribex.grewards.R;

public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public CustomTextViewBold(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            // The TypedArray is recycled once the font has been applied, which returns it to the
            // shared pool.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            int fontIndex = a.getInt( 3, 0 );
            applyFont(fontIndex);
            a.recycle();
        }
    }

    private void applyFont(int fontIndex)
    {
        // Skipped in the layout editor preview, where isInEditMode is true, so no asset is loaded
        // there.
        if (!isInEditMode())
        {
            String fontFileName = "Roboto_Bold.ttf";
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName));
        }
    }

}
