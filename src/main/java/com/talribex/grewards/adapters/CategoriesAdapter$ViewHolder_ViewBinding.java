/*
 * Wires a CategoriesAdapter.ViewHolder to its row. It looks up the title TextView and puts a click
 * listener on the row's parent layout that calls the holder's onClick. unbind undoes both and can
 * run only once.
 */
package com.talribex.grewards.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the category name and sends taps on the row to onClick.
 */
public class CategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoriesAdapter.ViewHolder target;
    private View clickView;

    public CategoriesAdapter$ViewHolder_ViewBinding(final CategoriesAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the layout lacks
        // the id, so a layout change shows up as soon as a row is bound.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        View clickView = Utils.findRequiredView(source, R.id.layout_parent, "method 'onClick'");
        this.clickView = clickView;
        // ButterKnife's debouncing listener drops rapid repeat taps, so one tap calls onClick only
        // once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        CategoriesAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so any later unbind call fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
