/*
 * Binds the eight views of a RedemptionHistoryAdapter.ViewHolder2 entry row: time, status,
 * reference number, points, share title, product text, product image and placeholder image. Each
 * view is looked up by id and type-checked as a TextView or ImageView, with no click handlers.
 * unbind nulls every field once, and a second call throws IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedemptionHistoryAdapter$ViewHolder2_ViewBinding implements Unbinder {
    private RedemptionHistoryAdapter.ViewHolder2 target;

    public RedemptionHistoryAdapter$ViewHolder2_ViewBinding(RedemptionHistoryAdapter.ViewHolder2 target, View source) {
        this.target = target;
        target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
        // The placeholder image is a separate view, which the adapter shows when a reward has no
        // image URL.
        target.imageViewProductHolder = Utils.findRequiredViewAsType(source, R.id.imageView_product_holder, "field 'imageViewProductHolder'", ImageView.class);
        // textViewProduct is bound to the description id, so the reward name set by the adapter
        // appears in that view.
        target.textViewProduct = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textViewProduct'", TextView.class);
        target.textViewProductPoints = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textViewProductPoints'", TextView.class);
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textView_status, "field 'textViewStatus'", TextView.class);
        target.textViewReferenceNumber = Utils.findRequiredViewAsType(source, R.id.textView_referenceNumber, "field 'textViewReferenceNumber'", TextView.class);
        target.textViewShareTitle = Utils.findRequiredViewAsType(source, R.id.textView_share_title, "field 'textViewShareTitle'", TextView.class);
    }

    public void unbind() {
        RedemptionHistoryAdapter.ViewHolder2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTime = null;
        target.imageViewProduct = null;
        target.imageViewProductHolder = null;
        target.textViewProduct = null;
        target.textViewProductPoints = null;
        target.textViewStatus = null;
        target.textViewReferenceNumber = null;
        target.textViewShareTitle = null;
    }
}
