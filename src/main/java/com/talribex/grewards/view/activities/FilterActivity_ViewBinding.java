/*
 * Connects FilterActivity's annotated fields to its layout. Required views are looked up in source
 * and cast to their field types. The back icon and the apply button each get a debounced listener
 * that forwards to target.onClick, which switches on the view id. Both clickable views are also
 * kept here, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the filter form and routes back and apply clicks to onClick.
 */
public class FilterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call throws.
     */
    private FilterActivity target;

    /**
     * Kept so unbind can reach the clickable views after the activity fields are nulled.
     */
    private View imageViewBackView;
    private View buttonApplyView;

    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id, rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // Each clickable view gets its own listener instance, but both call the same onClick, so
        // the id switch there is what tells back from apply.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_apply, "field 'buttonApply' and method 'onClick'");
        target.buttonApply = Utils.castView(view, R.id.button_apply, "field 'buttonApply'", Button.class);
        buttonApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only display content or hold input, so they get no listener.
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
        target.radioGroupSort = Utils.findRequiredViewAsType(source, R.id.radioGroup_sort, "field 'radioGroupSort'", RadioGroup.class);
        target.layoutCategories = Utils.findRequiredViewAsType(source, R.id.layout_categories, "field 'layoutCategories'", LinearLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.editTextSearch = null;
        target.radioGroupSort = null;
        target.layoutCategories = null;
        target.buttonApply = null;
        target.layoutLoading = null;

        // Detached through the stored references, since the activity fields were nulled just
        // above.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        buttonApplyView.setOnClickListener(null);
        buttonApplyView = null;
    }
}
