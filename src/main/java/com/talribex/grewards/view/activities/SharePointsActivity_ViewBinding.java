/*
 * Copies SharePointsActivity's back image, title, balance, both input fields, submit button and
 * loading panel from a source view into its fields. Clicks on the back image and on submit both go
 * to the activity's single onClick, which tells them apart by view id. The constructor has to
 * finish before the fields are used, and unbind may run only once.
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
 * Binds the views of SharePointsActivity and routes their clicks to it.
 */
public class SharePointsActivity_ViewBinding implements Unbinder {
  private SharePointsActivity target;
  /**
   * This and the next field keep the two clickable views so that unbind can detach their listeners
   * after the activity's fields are nulled.
   */
  private View viewImageViewBack;
  private View viewButtonSubmit;

  public SharePointsActivity_ViewBinding(final SharePointsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once with the quoted description when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    // Debouncing drops a rapid second tap, so one quick double tap on back reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so they are found and cast in one step and no separate reference
    // is kept.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.editText_mobile, "field 'editTextMobile'", EditText.class);
    target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editText_points, "field 'editTextPoints'", EditText.class);
    // Submit is bound the same way as back, with its own debounced listener.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SharePointsActivity target = this.target;
    // Nulling target before clearing makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewTitle = null;
    target.textViewPoints = null;
    target.editTextMobile = null;
    target.editTextPoints = null;
    target.buttonSubmit = null;
    target.layoutLoading = null;

    // Removing the listeners drops their hold on the activity once the bindings are gone.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
