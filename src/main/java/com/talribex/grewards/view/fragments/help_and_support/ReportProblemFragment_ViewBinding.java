/*
 * Binds the back image and the RecyclerView of a ReportProblemFragment by id, and routes clicks on
 * the back image to the fragment's onClick. unbind undoes both by nulling the fields and detaching
 * the listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ReportProblemFragment_ViewBinding implements Unbinder {
    private ReportProblemFragment target;

    private View imageViewBackView;

    public ReportProblemFragment_ViewBinding(final ReportProblemFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        // This view is kept only so that unbind can clear its listener.
        imageViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list takes no click handler, so only its field is set and no view reference is kept.
        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReportProblemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.recyclerViewMenu = null;

        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
    }
}
