package com.talribex.grewards.view.fragments.push_notif;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class PaidRewardFragment_ViewBinding implements Unbinder {
  private PaidRewardFragment target;

  public PaidRewardFragment_ViewBinding(PaidRewardFragment target, View source) {
    this.target = target;

    target.textViewPoints = Utils.a(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    target.textViewName = Utils.a(source, R.id.textView_regular_product_name, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.a(source, R.id.textView_regular_product_description, "field 'textViewDescription'", TextView.class);
  }
}
