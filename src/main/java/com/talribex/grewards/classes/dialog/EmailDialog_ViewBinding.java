package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.talribex.grewards.R;

/**
 * Binds EmailDialog's views and routes the submit button to submit.
 */
public class EmailDialog_ViewBinding implements Unbinder {
  private EmailDialog target;

  private View viewButtonSubmit;

  public EmailDialog_ViewBinding(final EmailDialog target, View source) {
    this.target = target;

    View view;
    target.textViewError = b_2.a(source, R.id.textView_error, "field 'textViewError'", TextView.class);
    target.editTextEmail = b_2.a(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    // The lookup fails if the layout has no button_submit view.
    view = b_2.a(source, R.id.button_submit, "field 'buttonSubmit' and method 'submit'");
    target.buttonSubmit = b_2.b(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    // Listener calls submit without passing the view, since submit takes no arguments.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.submit();
      }
    });
  }
}
