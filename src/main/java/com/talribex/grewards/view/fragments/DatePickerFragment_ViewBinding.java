/*
 * Connects DatePickerFragment's fields to the views of its inflated dialog. The constructor looks
 * up the two pickers and the Done button by id, stores them on the fragment and routes button
 * clicks to the fragment's onClick. unbind reverses this once: it clears the fields and the click
 * listener, and a second call throws.
 */
package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  /**
   * Kept separately from target.btnDone so unbind can remove the click listener after the
   * fragment's field has been cleared.
   */
  private View btnDoneView;

  public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
    this.target = target;

    View view;
    target.monthPicker = Utils.findRequiredViewAsType(source, R.id.picker_month, "field 'monthPicker'", NumberPicker.class);
    target.yearPicker = Utils.findRequiredViewAsType(source, R.id.picker_year, "field 'yearPicker'", NumberPicker.class);
    // The required lookups throw if the id is missing from the layout or the view has another
    // type, and the error message names the field involved.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
    btnDoneView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // Done calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DatePickerFragment target = this.target;
    // A null target means unbind already ran; this check makes a second call fail instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthPicker = null;
    target.yearPicker = null;
    target.btnDone = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
