/*
 * Connects WalkThroughFragment's two layout fields to its inflated view, and clears them again in
 * unbind. No click listeners are attached, and a second unbind throws because target is already
 * cleared.
 */
package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
    private WalkThroughFragment target;

    /**
     * Each lookup throws when its id is missing from the layout, naming the field.
     */
    public WalkThroughFragment_ViewBinding(WalkThroughFragment target, View source) {
        this.target = target;

        target.layoutPrent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutPrent'", RelativeLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WalkThroughFragment target = this.target;
        // target is nulled on the first call, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutPrent = null;
        target.layoutLoading = null;
    }
}
