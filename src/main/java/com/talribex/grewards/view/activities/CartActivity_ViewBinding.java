/*
 * The constructor resolves every view the activity declares with @BindView and fails at once on a
 * missing or wrongly typed one. It wires the back arrow and the redeem button to the single
 * onClick, which tells them apart by id. unbind clears the activity's fields and removes both
 * listeners, and it may run only once.
 */
package com.talribex.grewards.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the cart list, totals and buttons, and routes back and redeem clicks to onClick.
 */
public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;

    /**
     * The two clickable views are kept apart from the target's fields so that unbind can still
     * reach them to clear their listeners after those fields are nulled.
     */
    private View imageViewBackView;
    private View buttonRedeemView;

    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // A debouncing listener ignores a click that arrives while the previous one is still being
        // handled. A fast double tap on redeem therefore does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem, "field 'buttonRedeem' and method 'onClick'");
        target.buttonRedeem = Utils.castView(view, R.id.button_redeem, "field 'buttonRedeem'", Button.class);
        buttonRedeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
        target.textViewTotalPoints = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textViewTotalPoints'", TextView.class);
        target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CartActivity target = this.target;
        // Checked before anything is cleared, so a repeated unbind throws instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.recyclerView = null;
        target.textViewPoints = null;
        target.textViewTotalPoints = null;
        target.buttonRedeem = null;
        target.relError = null;
        target.layoutLoading = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        buttonRedeemView.setOnClickListener(null);
        buttonRedeemView = null;
    }
}
