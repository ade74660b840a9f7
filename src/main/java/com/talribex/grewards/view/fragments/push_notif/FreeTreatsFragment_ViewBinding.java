package com.talribex.grewards.view.fragments.push_notif;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class FreeTreatsFragment_ViewBinding implements Unbinder {
  private FreeTreatsFragment target;

  public FreeTreatsFragment_ViewBinding(FreeTreatsFragment target, View source) {
    this.target = target;

    target.textViewName = Utils.a(source, R.id.textView_product_name, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.a(source, R.id.textView_product_description, "field 'textViewDescription'", TextView.class);
    target.textViewValidity = Utils.a(source, R.id.textView_product_validity, "field 'textViewValidity'", TextView.class);
  }
}
