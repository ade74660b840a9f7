package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.talribex.grewards.R;

/**
 * Binds ChangeEmailDialog's views from the dialog layout and routes both button clicks to onClick.
 */
public class ChangeEmailDialog_ViewBinding implements Unbinder {
  private ChangeEmailDialog target;

  private View viewButtonYes;

  private View viewButtonChangeEmail;

  public ChangeEmailDialog_ViewBinding(ChangeEmailDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing, so the layout must contain both buttons and both text
    // views.
    view = b_2.a(source, R.id.button_yes, "field 'buttonYes' and method 'onClick'");
    target.buttonYes = b_2.b(view, R.id.button_yes, "field 'buttonYes'", Button.class);
    viewButtonYes = view;
    // Click wiring keeps the view reference so the listener can be cleared on unbind.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.button_change_email, "field 'buttonChangeEmail' and method 'onClick'");
    target.buttonChangeEmail = b_2.b(view, R.id.button_change_email, "field 'buttonChangeEmail'", Button.class);
    viewButtonChangeEmail = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // Text views are bound without click handlers.
    target.textViewMessage = b_2.a(source, R.id.textView_message, "field 'textViewMessage'", TextView.class);
    target.textViewError = b_2.a(source, R.id.textView_error, "field 'textViewError'", TextView.class);
  }
}
