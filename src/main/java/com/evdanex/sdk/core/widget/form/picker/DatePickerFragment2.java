/*
 * Shows a dialog with three number wheels for day, month and year, and reports the chosen date to
 * a FormView.ValueListener as a day/month/year string. Callers set the preselection, the limit day
 * and month, the title and the listener before the dialog is built. onCreateDialog then builds the
 * wheels, caps the year at the current year minus minimumAge, and applies any preselection. When
 * the positive button is pressed, isDateValid checks the picked date against the limit, and the
 * listener is called only when the date passes.
 */
package com.evdanex.sdk.core.widget.form.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.widget.form.FormView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePickerFragment2 extends DialogFragment {
  Context context;
  String title = "";
  TextView titleView;
  NumberPicker dayPicker, monthPicker, yearPicker;
  /**
   * Zero means no preselection, so the matching wheel keeps its minimum value.
   */
  int selectedDay = 0;
  int selectedMonth = 0;
  int selectedYear = 0;

  /**
   * Day and month of the latest accepted date within maxYear; setBaseDay and setBaseMonth also
   * copy them into the preselection.
   */
  int baseDay = 1;
  int baseMonth = 1;
  /**
   * Overwritten in onCreateDialog with the current year minus minimumAge, and used by isDateValid
   * as the limit year.
   */
  int maxYear = 1900;
  int minimumAge = 14;

  private FormView.ValueListener<String> listener;


  public void setContext(Context context) {
    this.context = context;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, 4);

  }


  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = (new AlertDialog.Builder(getActivity())).
            setPositiveButton(getString(R.string.incentive_positive_button),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        // No value is sent when no listener is set or the date fails isDateValid;
                        // the button still closes the dialog in either case.
                        if (null != listener) {
                          if (isDateValid()) {
                            // Values are joined without zero padding, so day 5 of month 3 gives
                            // "5/3/" followed by the year.
                            listener.onValueChanged(String.valueOf(dayPicker.getValue()) + "/" + String.valueOf(monthPicker.getValue())
                                    + "/" + String.valueOf(yearPicker.getValue()));
                          }

                        }
                      }
                    }
            ).setNegativeButton(getString(R.string.incentive_negative_button),

                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                      }

                    }

            );


    if (null != getActivity()) {
      View view = getActivity().getLayoutInflater().inflate(R.layout.form_date_fragment, null);

      builder.setView(view);
      titleView = (TextView) view.findViewById(R.id.txt_dialog_title);
      dayPicker = (NumberPicker) view.findViewById(R.id.npDay);
      monthPicker = (NumberPicker) view.findViewById(R.id.npMonth);
      yearPicker = (NumberPicker) view.findViewById(R.id.npYear);
      dayPicker.setMinValue(1);
      dayPicker.setMaxValue(31);
      dayPicker.setWrapSelectorWheel(false);
      dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

      monthPicker.setMinValue(1);
      monthPicker.setMaxValue(12);
      // The twelve labels match the twelve values from 1 to 12, because NumberPicker needs at
      // least as many labels as values.
      monthPicker.setDisplayedValues(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});
      monthPicker.setWrapSelectorWheel(false);
      monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

      yearPicker.setMinValue(1914);
      int currentYear;
      currentYear = Calendar.getInstance().get(Calendar.YEAR);
      // With minimumAge 14, the latest selectable year is fourteen below the current calendar
      // year.
      maxYear = currentYear - minimumAge;
      yearPicker.setMaxValue(maxYear);
      yearPicker.setWrapSelectorWheel(false);
      yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


      // Wrapping is already off, so NumberPicker clamps an out-of-range preselection; a
      // preselected year above maxYear opens at maxYear.
      if (selectedDay > 0)
        dayPicker.setValue(selectedDay);

      if (selectedMonth > 0)
        monthPicker.setValue(selectedMonth);

      if (selectedYear > 0)
        yearPicker.setValue(selectedYear);


    }

    return builder.create();
  }

  // The selected date must not be later than the base day and month of the latest allowed year
  private boolean isDateValid() {

    GregorianCalendar minValidCalendar, selectedCalendar;

    // The limit and the selection are built the same way from year, month and day numbers, and the
    // selection passes when its instant is at or before the limit's.
    minValidCalendar = new GregorianCalendar(maxYear, baseMonth, baseDay);
    selectedCalendar = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    long minTimeMillis = minValidCalendar.getTimeInMillis();
    long selectedTimeMillis = selectedCalendar.getTimeInMillis();

    if (selectedTimeMillis <= minTimeMillis) {
      return true;
    }


    return false;
  }

  public void setDate(String date) {
    // The string must match yyyy-MM-dd; it is parsed once for each part and reformatted into
    // separate day, month and year numbers.
    SimpleDateFormat declareDate = new SimpleDateFormat("dd", Locale.US);
    SimpleDateFormat fm = new SimpleDateFormat("MM", Locale.US);
    SimpleDateFormat fy = new SimpleDateFormat("yyyy", Locale.US);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    try {

      String d = declareDate.format(df.parse(date));
      String m = fm.format(df.parse(date));
      String y = fy.format(df.parse(date));
      selectedDay = Integer.parseInt(d);
      selectedMonth = Integer.parseInt(m);
      selectedYear = Integer.parseInt(y);

    } catch (ParseException e) {
      // On a parse failure, the earlier preselection is kept.
      Logger.logException(e);
    }

  }

  /**
   * Sets both the limit day used by isDateValid and the day the wheel opens at.
   */
  public void setBaseDay(int base) {
    baseDay = base;
    selectedDay = base;
  }

  public void setBaseMonth(int base) {
    baseMonth = base;
    selectedMonth = base;
  }


  /**
   * Only the preselected year changes; maxYear itself is recomputed from the current year whenever
   * the dialog is built.
   */
  public void setMaxYear(int base) {
    selectedYear = base;
  }


  public void setListener(FormView.ValueListener<String> listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // titleView is assigned in onCreateDialog, which the DialogFragment lifecycle runs before
    // onCreateView.
    titleView.setText(title);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
