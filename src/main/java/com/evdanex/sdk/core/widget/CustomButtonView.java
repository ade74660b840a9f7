/*
 * Button that, when built from XML attributes, passes itself, its context and those attributes to
 * ImageUtils.applyCustomFont right after the framework constructor has run.
 */
package com.evdanex.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.evdanex.sdk.core.util.ImageUtils;

public class CustomButtonView extends Button {

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtils.applyCustomFont(this, context, attrs);
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtils.applyCustomFont(this, context, attrs);
    }
}
