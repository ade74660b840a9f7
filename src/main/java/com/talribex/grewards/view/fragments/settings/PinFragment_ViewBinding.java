/*
 * Connects PinFragment to its inflated layout: each required view is found by id, cast to its
 * field type and stored on the fragment, and the back arrow, submit button and forgot-PIN text all
 * forward clicks to the single target.onClick, which branches on the view id.
 * DebouncingOnClickListener suppresses a rapid second click, so a double tap on submit does not
 * validate twice.
 */
package com.talribex.grewards.view.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.goodiebag.pinview.Pinview;

public class PinFragment_ViewBinding implements Unbinder {
    private PinFragment target;

    /**
     * Views that received click listeners, kept alongside the target reference.
     */
    private View viewBack;
    private View viewSubmit;
    private View viewForgotPin;

    public PinFragment_ViewBinding(final PinFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id; the description string only names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.textViewInvalidPin = Utils.findRequiredViewAsType(source, R.id.textView_invalid_pin, "field 'textViewInvalidPin'", TextView.class);

        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.layoutPin = Utils.findRequiredViewAsType(source, R.id.layout_pin, "field 'layoutPin'", LinearLayout.class);
        // The layout must declare this exact Pinview class at that id, or the typed lookup fails.
        target.pinViewOtp = Utils.findRequiredViewAsType(source, R.id.pinview_otp, "field 'pinViewOtp'", Pinview.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);

        // The forgot-PIN text has no fragment field, so it is looked up only to attach the click
        // listener.
        view =  Utils.findRequiredView(source, R.id.textView_forgot_pin, "method 'onClick'");
        viewForgotPin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
