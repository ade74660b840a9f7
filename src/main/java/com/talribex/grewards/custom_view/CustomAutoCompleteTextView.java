/*
 * An autocomplete text field that, when inflated with XML attributes, sets its typeface from a
 * regular-weight font file under fonts/ in the app assets. The Context-only constructor skips
 * this, so views built in code keep the default typeface.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.talribex.grewards.R;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {


    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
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
        String fontFileName = "Roboto_Regular.ttf";

        // Skipped in the layout editor preview, where isInEditMode is true, so the preview never
        // loads an asset.
        if (!isInEditMode())
        {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName));
        }
    }

}
