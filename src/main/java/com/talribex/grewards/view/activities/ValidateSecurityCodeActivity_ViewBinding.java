/*
 * Fills the five bound fields of ValidateSecurityCodeActivity from a root view and sends taps on
 * back and submit to its onClick, which tells them apart by id. The two clickable views are kept,
 * so unbind can detach their listeners. unbind leaves the target fields, these references and
 * target itself null, and a second call throws.
 */
package com.talribex.grewards.view.activities;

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
 * Binds the security code form and routes back and submit clicks to onClick.
 */
public class ValidateSecurityCodeActivity_ViewBinding implements Unbinder {
    private ValidateSecurityCodeActivity target;

    /**
     * Kept only so unbind can remove the back icon's listener.
     */
    private View imageViewBackView;
    /**
     * Kept only so unbind can remove the submit button's listener.
     */
    private View buttonSubmitView;

    /**
     * For callers that have only the activity: it binds against the activity window's decor view,
     * which holds the whole content layout.
     */
    public ValidateSecurityCodeActivity_ViewBinding(ValidateSecurityCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the layout lacks the id or the view has another type, so a mismatched
     * layout fails here rather than at first use.
     */
    public ValidateSecurityCodeActivity_ViewBinding(final ValidateSecurityCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // A debouncing listener ignores a second click that comes before the first has been
        // handled, so a double tap on back finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        buttonSubmitView = view;
        // Same debouncing, so a quick double tap on submit sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three views take no clicks, so they are only looked up and cast.
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'editTextCode'", EditText.class);
        target.textViewError = Utils.findRequiredViewAsType(source, R.id.textView_error, "field 'textViewError'", TextView.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ValidateSecurityCodeActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.editTextCode = null;
        target.textViewError = null;
        target.buttonSubmit = null;
        target.layoutLoading = null;

        // Detaching the listeners drops their hold on the activity before the view references are
        // cleared.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
    }
}
