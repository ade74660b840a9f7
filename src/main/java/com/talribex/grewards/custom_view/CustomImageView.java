/*
 * A compat image view with no added behaviour; only the Context constructor is provided.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class CustomImageView  extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }
}
