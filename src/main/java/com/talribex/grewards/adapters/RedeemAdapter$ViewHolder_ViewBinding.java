/*
 * Fills the five view fields of a RedeemAdapter.ViewHolder: product image, name, description,
 * quantity and points. Each field is found by its required id in the row view and checked against
 * its widget type. No click handlers are attached. unbind nulls every field and marks the binding
 * cleared; calling it again throws IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedeemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RedeemAdapter.ViewHolder target;

    public RedeemAdapter$ViewHolder_ViewBinding(RedeemAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the row
        // layout or the view has another type.
        target.imageView_product = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageView_product'", ImageView.class);
        target.textView_product_name = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textView_product_name'", TextView.class);
        target.textView_product_description = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textView_product_description'", TextView.class);
        target.textView_quantity = Utils.findRequiredViewAsType(source, R.id.textView_quantity, "field 'textView_quantity'", TextView.class);
        target.textView_product_points = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textView_product_points'", TextView.class);
    }

    public void unbind() {
        RedeemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_product = null;
        target.textView_product_name = null;
        target.textView_product_description = null;
        target.textView_quantity = null;
        target.textView_product_points = null;
    }
}
