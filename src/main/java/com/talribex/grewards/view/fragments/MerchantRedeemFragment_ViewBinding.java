/*
 * Connects a MerchantRedeemFragment to its layout with ButterKnife. The constructor finds each
 * required view by id and stores it in the fragment's matching field. The close icon and the
 * proceed button each get their own debouncing listener, which forwards taps to the fragment's
 * onClick. unbind clears those fields and listeners once; a second call throws.
 */
package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds MerchantRedeemFragment's branch details and amount form, and routes close and proceed
 * clicks to its onClick.
 */
public class MerchantRedeemFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is what marks the bindings as
     * cleared.
     */
    private MerchantRedeemFragment target;

    /**
     * Only the two clickable views are kept here, so unbind can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View imageViewCloseView;
    private View buttonProceedView;

    public MerchantRedeemFragment_ViewBinding(final MerchantRedeemFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        imageViewCloseView = view;
        // The two views get separate listener instances, but both end in the same onClick, which
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_proceed, "field 'buttonProceed' and method 'onClick'");
        target.buttonProceed = Utils.castView(view, R.id.button_proceed, "field 'buttonProceed'", Button.class);
        buttonProceedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that are not clickable need no saved reference. A missing id or a view of another
        // type makes Utils throw, and the message names the field.
        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
        target.textViewProductDescription = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textViewProductDescription'", TextView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
        target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editText_points, "field 'editTextPoints'", EditText.class);
        target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MerchantRedeemFragment target = this.target;
        // A repeated call throws here instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views after its view is
        // destroyed. The fragment must not use them afterwards.
        target.imageViewClose = null;
        target.imageViewProduct = null;
        target.textViewProductName = null;
        target.textViewProductDescription = null;
        target.textViewPoints = null;
        target.editTextPoints = null;
        target.textViewError = null;
        target.buttonProceed = null;
        target.layoutLoading = null;

        // The listeners are removed through the saved views, because the fragment's typed fields
        // are already null at this point.
        imageViewCloseView.setOnClickListener(null);
        imageViewCloseView = null;
        buttonProceedView.setOnClickListener(null);
        buttonProceedView = null;
    }
}
