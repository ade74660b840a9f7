/*
 * Binds a DateTimeDialog to its layout. The set button, a date picker and a time picker are looked
 * up by id and assigned to the dialog's fields, and a click on the set button calls the dialog's
 * set method. unbind clears those fields and the button's listener, and throws if called a second
 * time.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class DateTimeDialog_ViewBinding implements Unbinder {
  private DateTimeDialog target;

  private View viewButtonSet;

  public DateTimeDialog_ViewBinding(final DateTimeDialog target, View source) {
    this.target = target;

    View view;
    // Lookup throws an IllegalStateException naming buttonSet and set if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.button_set, "field 'buttonSet' and method 'set'");
    target.buttonSet = Utils.castView(view, R.id.button_set, "field 'buttonSet'", Button.class);
    viewButtonSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    DateTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSet = null;
    target.datePicker = null;
    target.timePicker = null;

    viewButtonSet.setOnClickListener(null);
    viewButtonSet = null;
  }
}
