/*
 * Assigns the four bound views of SurveyActivity from a root view and routes taps on the close
 * icon and the submit button to the activity's single onClick, which tells them apart by view id.
 * The two clickable views are also kept here, so unbind can remove their listeners before dropping
 * every reference.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of SurveyActivity and routes their clicks to it.
 */
public class SurveyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind, which is how a second unbind is detected.
   */
  private SurveyActivity target;
  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewImageViewClose;
  private View viewButtonSubmit;

  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
    target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
    viewImageViewClose = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws at bind time if the layout lacks the id or the view is not a LinearLayout.
    target.layoutQuestions = Utils.findRequiredViewAsType(source, R.id.layout_questions, "field 'layoutQuestions'", LinearLayout.class);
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
    SurveyActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewClose = null;
    target.layoutQuestions = null;
    target.buttonSubmit = null;
    target.layoutLoading = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewImageViewClose.setOnClickListener(null);
    viewImageViewClose = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
