/*
 * Binds the single date TextView of a RedemptionHistoryAdapter.ViewHolder1 header row by its
 * required id. unbind clears it again and throws IllegalStateException on a second call.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedemptionHistoryAdapter$ViewHolder1_ViewBinding implements Unbinder {
    private RedemptionHistoryAdapter.ViewHolder1 target;

    public RedemptionHistoryAdapter$ViewHolder1_ViewBinding(RedemptionHistoryAdapter.ViewHolder1 target, View source) {
        this.target = target;
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    }

    public void unbind() {
        RedemptionHistoryAdapter.ViewHolder1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewDate = null;
    }
}
