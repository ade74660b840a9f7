/*
 * Connects RateActivity's layout to its fields and routes all three buttons to its single onClick,
 * which tells them apart by view id; unbind undoes both. The button views are kept here only so
 * that unbind can remove their listeners.
 */
package com.talribex.grewards.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of RateActivity and routes their clicks to it.
 */
public class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;
  private View viewButtonRate;
  private View viewButtonNotNow;
  private View viewButtonNoThanks;

  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw at bind time if the id is missing from the layout, naming
    // the field in the message.
    target.textViewRewards = Utils.findRequiredViewAsType(source, R.id.textView_rewards, "field 'textViewRewards'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_rate, "field 'buttonRate' and method 'onClick'");
    target.buttonRate = Utils.castView(view, R.id.button_rate, "field 'buttonRate'", Button.class);
    viewButtonRate = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_not_now, "field 'buttonNotNow' and method 'onClick'");
    target.buttonNotNow = Utils.castView(view, R.id.button_not_now, "field 'buttonNotNow'", Button.class);
    viewButtonNotNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no_thanks, "field 'buttonNoThanks' and method 'onClick'");
    target.buttonNoThanks = Utils.castView(view, R.id.button_no_thanks, "field 'buttonNoThanks'", Button.class);
    viewButtonNoThanks = view;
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
    RateActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners means the views no longer hold the activity
    // after unbind.
    target.textViewRewards = null;
    target.buttonRate = null;
    target.buttonNotNow = null;
    target.buttonNoThanks = null;
    target.layoutLoading = null;

    // Only the three buttons received click listeners, so only those need them removed.
    viewButtonRate.setOnClickListener(null);
    viewButtonRate = null;
    viewButtonNotNow.setOnClickListener(null);
    viewButtonNotNow = null;
    viewButtonNoThanks.setOnClickListener(null);
    viewButtonNoThanks = null;
  }
}
