/*
 * Connects a CustomDialog to its layout. The constructor fetches the message, title and learn-more
 * row views, plus three clickable views whose listeners all forward to the dialog's onClick.
 * unbind nulls the dialog's fields, removes the listeners, and throws if the binding was already
 * cleared.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  private View viewButtonPositive;

  private View viewButtonNegative;

  private View viewTextViewLearnMore;

  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are fetched and cast in one call. Clickable views are fetched,
    // cast, and also kept in a field of their own, so that unbind can detach their listener.
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_positive, "field 'buttonPositive' and method 'onClick'");
    target.buttonPositive = Utils.castView(view, R.id.button_positive, "field 'buttonPositive'", Button.class);
    viewButtonPositive = view;
    // All three clickable views share onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_negative, "field 'buttonNegative' and method 'onClick'");
    target.buttonNegative = Utils.castView(view, R.id.button_negative, "field 'buttonNegative'", Button.class);
    viewButtonNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewLearnMore, "field 'textViewLearnMore' and method 'onClick'");
    target.textViewLearnMore = Utils.castView(view, R.id.textViewLearnMore, "field 'textViewLearnMore'", TextView.class);
    viewTextViewLearnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rel_lm must exist in the layout even when the learn-more row will be hidden, because a
    // failed lookup throws.
    target.rel_lm = Utils.findRequiredViewAsType(source, R.id.rel_lm, "field 'rel_lm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMessage = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
    target.textViewTitle = null;
    target.textViewLearnMore = null;
    target.rel_lm = null;

    // Detaching the listeners stops the views from calling back into the dialog after unbinding.
    viewButtonPositive.setOnClickListener(null);
    viewButtonPositive = null;
    viewButtonNegative.setOnClickListener(null);
    viewButtonNegative = null;
    viewTextViewLearnMore.setOnClickListener(null);
    viewTextViewLearnMore = null;
  }
}
