/*
 * Links a ProfileDetailsAdapter.ViewHolder to its row. The title text view is stored on the
 * holder. The parent layout is looked up only so it can receive a debounced click listener that
 * calls the holder's onClick. unbind clears the title, removes that listener and throws if called
 * again.
 */
package com.talribex.grewards.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ProfileDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProfileDetailsAdapter.ViewHolder target;
    private View clickView;

    public ProfileDetailsAdapter$ViewHolder_ViewBinding(final ProfileDetailsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        // The parent layout is required but never stored on the holder; this binding keeps it only
        // so unbind can detach the listener.
        View clickView = Utils.findRequiredView(source, R.id.layout_parent, "method 'onClick'");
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
        ProfileDetailsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind throw.
        this.target = null;

        target.textViewTitle = null;

        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
