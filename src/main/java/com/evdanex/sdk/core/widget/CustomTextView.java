/*
 * TextView that passes itself, its context and its XML attributes to ImageUtils.applyCustomFont
 * after the framework constructor runs. The context-only constructor, used when the view is
 * created in code, skips that call because it has no attributes to pass.
 */
package com.evdanex.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evdanex.sdk.core.util.ImageUtils;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtils.applyCustomFont(this, context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtils.applyCustomFont(this, context, attrs);
    }
}
