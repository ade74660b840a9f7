/*
 * Connects a HelpAndSupportItemAdapter.ViewHolder to its inflated row. The constructor finds the
 * title text view and the parent layout in the source view and stores both on the holder. It also
 * sends debounced taps on the parent layout to the holder's onClick. unbind undoes all of this and
 * can succeed only once per binding.
 */
package com.talribex.grewards.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class HelpAndSupportItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HelpAndSupportItemAdapter.ViewHolder target;
    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View clickView;

    public HelpAndSupportItemAdapter$ViewHolder_ViewBinding(final HelpAndSupportItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        // The parent layout is looked up once and then serves as both the holder's layoutParent
        // field and the click target; a missing id or a wrong view type fails here.
        View clickView = Utils.findRequiredView(source, R.id.layout_parent, "field 'layoutParent' and method 'onClick'");
        target.layoutParent = Utils.castView(clickView, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
        this.clickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        HelpAndSupportItemAdapter.ViewHolder target = this.target;
        // Clearing target first means a second unbind finds it null and throws, so each binding
        // must be unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.layoutParent = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
