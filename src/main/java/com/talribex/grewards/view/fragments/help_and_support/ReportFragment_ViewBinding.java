/*
 * Binds the ReportFragment's view fields to views looked up by id in a source view, and sends
 * clicks on the back image, the date-time field, the location field and the submit button to the
 * fragment's onClick. The constructor does every lookup at once and throws if a required view is
 * missing or has the wrong type. unbind reverses this by nulling the fragment's fields and
 * detaching the four listeners, whose views it holds for that purpose. It works once per binding:
 * a second call finds target null and throws.
 */
package com.talribex.grewards.view.fragments.help_and_support;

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

public class ReportFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and null is the marker that the bindings are already cleared.
     */
    private ReportFragment target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View imageViewBackView;
    private View editTextDateTimeView;
    private View editTextLocationView;
    private View buttonSubmitView;

    public ReportFragment_ViewBinding(final ReportFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // A DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that have no click handler are found and cast in one call, so no separate View
        // reference is kept for them.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editText_date_time, "field 'editTextDateTime' and method 'onClick'");
        target.editTextDateTime = Utils.castView(view, R.id.editText_date_time, "field 'editTextDateTime'", EditText.class);
        editTextDateTimeView = view;
        // The date-time EditText also forwards its clicks, passing itself as v so onClick receives
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.editText_location, "field 'editTextLocation' and method 'onClick'");
        target.editTextLocation = Utils.castView(view, R.id.editText_location, "field 'editTextLocation'", EditText.class);
        editTextLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The incident-details field is only bound and has no listener.
        target.editTextIncident = Utils.findRequiredViewAsType(source, R.id.editText_incident_details, "field 'editTextIncident'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
        target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
        buttonSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // layoutLoading is bound last, and because each lookup is independent, the order makes no
        // difference.
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is nulled, so a repeated unbind throws
        // instead of clearing twice.
        ReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.textViewTitle = null;
        target.textViewContent = null;
        target.editTextDateTime = null;
        target.editTextLocation = null;
        target.editTextIncident = null;
        target.buttonSubmit = null;
        target.layoutLoading = null;

        // Until these listeners are removed, each retained view still refers to the fragment
        // through its anonymous listener.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        editTextDateTimeView.setOnClickListener(null);
        editTextDateTimeView = null;
        editTextLocationView.setOnClickListener(null);
        editTextLocationView = null;
        buttonSubmitView.setOnClickListener(null);
        buttonSubmitView = null;
    }
}
