/*
 * Assigns FreeTreatsItemFragment's bound fields from its layout and makes the view-code button
 * call the fragment's onClick. Every lookup is required, so if an id is missing or its view has
 * another type, binding throws at once and names the field.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class FreeTreatsItemFragment_ViewBinding implements Unbinder
{
    public FreeTreatsItemFragment_ViewBinding(final FreeTreatsItemFragment target, View source)
    {
        target.layoutRegularItem = Utils.findRequiredViewAsType(source, R.id.layout_regular_item, "field 'layoutRegularItem'", LinearLayout.class);
        target.textViewRegularName = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_name, "field 'textViewRegularName'", TextView.class);
        target.textViewRegularDescription = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_description, "field 'textViewRegularDescription'", TextView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
        target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
        target.textViewValidityPeriod = Utils.findRequiredViewAsType(source, R.id.textView_regular_product_validity, "field 'textViewValidityPeriod'", TextView.class);
        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);

        View view;
        // The button needs both a field and a click listener, so it is found as a plain View and
        // cast afterwards, and one reference serves both.
        view = Utils.findRequiredView(source, R.id.btn_view_code, "field 'btnViewCode' and method 'onClick'");
        target.btnViewCode = Utils.castView(view, R.id.btn_view_code, "field 'btnViewCode'", Button.class);
        // Debounced, so a quick double tap sends one redeem request instead of two.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Hands over the button itself, and onClick checks its id before redeeming.
                target.onClick(v);
            }
        });
        target.imageViewLocation = Utils.findRequiredViewAsType(source, R.id.imageView_location, "field 'imageViewLocation'", ImageView.class);
    }

    @Override
    public void unbind()
    {

    }
}
