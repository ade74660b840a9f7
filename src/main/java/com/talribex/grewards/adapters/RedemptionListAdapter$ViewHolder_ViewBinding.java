/*
 * Binds the one promo TextView of a RedemptionListAdapter.ViewHolder by its required id and clears
 * it in unbind, which throws IllegalStateException if the binding was already cleared.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedemptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RedemptionListAdapter.ViewHolder target;

    public RedemptionListAdapter$ViewHolder_ViewBinding(RedemptionListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.textViewPromo = Utils.findRequiredViewAsType(source, R.id.textView_promo, "field 'textViewPromo'", TextView.class);
    }

    public void unbind() {
        RedemptionListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewPromo = null;
    }
}
