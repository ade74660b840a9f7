/*
 * Copies SearchActivity's back image, search box, result list, error panel and loading panel out
 * of a source view into the activity's fields, and forwards taps on the back image to the
 * activity's onClick. The constructor fills every field, so they can be read only after it
 * returns. unbind undoes this once: it clears the fields and the listener, and a second call
 * throws.
 */
package com.talribex.grewards.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the search box and result list and routes back clicks to onClick.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Kept so that unbind can still reach the back view and detach its listener after the
     * activity's field has been set to null.
     */
    private View imageViewBackView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes this lookup fail at once with the quoted description, so a layout
        // without the back image stops binding here.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // The debouncing listener lets a rapid double tap reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Reading target into a local and nulling the field first is what makes a second unbind
        // throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.editTextSearch = null;
        target.recyclerView = null;
        target.relError = null;
        target.layoutLoading = null;

        // Detaching the listener drops the anonymous listener's hold on the activity once the view
        // no longer belongs to it.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
    }
}
