/*
 * Wires a ProductAdapter.ViewHolder to its product card. The constructor finds the card, product
 * image, info panel, name, points views and the two holder views by id, and stores each one on the
 * holder. It also attaches a debounced click listener to the card that calls the holder's onClick.
 * unbind clears every field and detaches that listener, after which a second unbind throws.
 */
package com.talribex.grewards.adapters;

import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductAdapter.ViewHolder target;
    /**
     * Remembers the card view so that unbind removes the listener from the same view it was set
     * on.
     */
    private View clickView;

    public ProductAdapter$ViewHolder_ViewBinding(final ProductAdapter.ViewHolder target, View source) {
        this.target = target;

        // The card is found first and cast to CardView, so one view serves as both the layoutItem
        // field and the click source.
        View clickView = Utils.findRequiredView(source, R.id.layout_product_item, "field 'layoutItem' and method 'onClick'");
        target.layoutItem = Utils.castView(clickView, R.id.layout_product_item, "field 'layoutItem'", CardView.class);
        this.clickView = clickView;
        // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
        // double tap reaches onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The remaining lookups are all required; if any id is absent or its view has a different
        // type, construction fails here.
        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
        target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
        target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
        target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", RelativeLayout.class);
        target.ic_holder = Utils.findRequiredViewAsType(source, R.id.ic_holder, "field 'ic_holder'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        ProductAdapter.ViewHolder target = this.target;
        // Because target is cleared before the fields, calling unbind twice throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutItem = null;
        target.imageViewProduct = null;
        target.layoutInfo = null;
        target.textViewProductName = null;
        target.textViewPointsNeeded = null;
        target.textViewPointsLabel = null;
        target.ic_holder = null;
        target.content_holder = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
