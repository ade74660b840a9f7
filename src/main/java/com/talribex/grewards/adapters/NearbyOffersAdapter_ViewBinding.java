/*
 * Binds the six product-card views of a NearbyOffersAdapter. The constructor looks each view up by
 * id in the source view and stores it in the adapter's matching field, and unbind sets them all
 * back to null. No click listener is wired here, because the adapter attaches its own to each page
 * view.
 */
package com.talribex.grewards.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class NearbyOffersAdapter_ViewBinding implements Unbinder {
    private NearbyOffersAdapter target;

    /**
     * Every lookup is required, so a card layout that lacks one of these ids, or holds a view of
     * another type there, fails in this constructor instead of leaving a field null.
     */
    public NearbyOffersAdapter_ViewBinding(NearbyOffersAdapter target, View source) {
        this.target = target;

        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
        target.textViewPointsNeeded = Utils.findRequiredViewAsType(source, R.id.textView_points_needed, "field 'textViewPointsNeeded'", TextView.class);
        target.textViewPointsLabel = Utils.findRequiredViewAsType(source, R.id.textView_points_label, "field 'textViewPointsLabel'", TextView.class);
        target.layout_points = Utils.findRequiredViewAsType(source, R.id.layout_points, "field 'layout_points'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        NearbyOffersAdapter target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws rather than
        // clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewProduct = null;
        target.layoutInfo = null;
        target.textViewProductName = null;
        target.textViewPointsNeeded = null;
        target.textViewPointsLabel = null;
        target.layout_points = null;
    }
}
