package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.talribex.grewards.R;

/**
 * Binds DateTimeDialog's pickers and routes the set button to its set method.
 */
public class DateTimeDialog_ViewBinding implements Unbinder {
  private DateTimeDialog target;

  private View viewButtonSet;

  public DateTimeDialog_ViewBinding(final DateTimeDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no button_set view.
    view = b_2.a(source, R.id.button_set, "field 'buttonSet' and method 'set'");
    target.buttonSet = b_2.b(view, R.id.button_set, "field 'buttonSet'", Button.class);
    viewButtonSet = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.set();
      }
    });
    // Pickers are bound without listeners; their values are read when set is called.
    target.datePicker = b_2.a(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = b_2.a(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
  }
}
