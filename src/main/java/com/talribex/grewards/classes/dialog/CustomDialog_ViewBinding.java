package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.talribex.grewards.R;

/**
 * Binds CustomDialog's views and routes positive, negative and Learn More clicks to onClick.
 */
public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  private View viewButtonPositive;

  private View viewButtonNegative;

  private View viewTextViewLearnMore;

  /**
   * Every id must exist in the inflated layout; a missing one fails the lookup.
   */
  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;

    View view;
    target.textViewMessage = b_2.a(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = b_2.a(source, R.id.button_positive, "field 'buttonPositive' and method 'onClick'");
    target.buttonPositive = b_2.b(view, R.id.button_positive, "field 'buttonPositive'", Button.class);
    viewButtonPositive = view;
    // Each listener forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.button_negative, "field 'buttonNegative' and method 'onClick'");
    target.buttonNegative = b_2.b(view, R.id.button_negative, "field 'buttonNegative'", Button.class);
    viewButtonNegative = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.textViewTitle = b_2.a(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = b_2.a(source, R.id.textViewLearnMore, "field 'textViewLearnMore' and method 'onClick'");
    target.textViewLearnMore = b_2.b(view, R.id.textViewLearnMore, "field 'textViewLearnMore'", TextView.class);
    viewTextViewLearnMore = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // rel_lm holds the Learn More row and is toggled by showMessage.
    target.rel_lm = b_2.a(source, R.id.rel_lm, "field 'rel_lm'", RelativeLayout.class);
  }
}
