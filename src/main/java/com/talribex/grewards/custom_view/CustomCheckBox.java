/*
 * A compat checkbox with no added behaviour; only the Context constructor is provided.
 */
package com.talribex.grewards.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;

public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
    }
}
