/*
 * Finds each view that TenuredDialog binds in the given root, casts it and assigns it to the
 * target's package-private field. ButterKnife's Utils throw when a required id is missing or has
 * the wrong type, and the description strings go into that error message. The claim and close
 * views get debouncing listeners that forward to target.onClick. unbind is empty, so fields and
 * listeners stay in place after it is called.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class TenuredDialog_ViewBinding implements Unbinder {

    public TenuredDialog_ViewBinding(final TenuredDialog target, View view) {
        target.tvHeader = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvHeader'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.btn_claim, "field 'btnClaim' and method 'onClick'");
        target.btnClaim = Utils.castView(view2, R.id.btn_claim, "field 'btnClaim'", Button.class);
        // ButterKnife's debouncing listener drops a click that arrives before its pending
        // re-enable has run, so a quick double tap reaches onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.fl_loading, "field 'frameLayout'", FrameLayout.class);

        // The close view is looked up as a plain View for its listener and then cast to ImageView
        // for the field.
        View view3 = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view3, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The recycler is bound last. The layout and adapter are set later by TenuredDialog.show.
        target.rvTenure = Utils.findRequiredViewAsType(view, R.id.rv_tenure, "field 'rvTenure'", RecyclerView.class);;
    }

    /**
     * Does nothing: the target's view references and click listeners are not cleared.
     */
    @Override
    public void unbind() {
    }
}
