/*
 * Binds the six product-card views of a PastRedeemAdapter. The constructor looks each view up by
 * id in the source view and assigns it to the adapter's field, and unbind resets them to null.
 * Clicks are not wired here, because the adapter sets a listener on each page view itself.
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

public class PastRedeemAdapter_ViewBinding implements Unbinder {
    private PastRedeemAdapter target;

    /**
     * Every view is required, so a missing id or an unexpected view type makes construction fail
     * instead of leaving a null field behind.
     */
    public PastRedeemAdapter_ViewBinding(PastRedeemAdapter target, View source) {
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
        PastRedeemAdapter target = this.target;
        // Nulling target first turns a second unbind into an exception instead of a repeat clear.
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
