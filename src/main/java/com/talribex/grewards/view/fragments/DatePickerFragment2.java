/*
 * Shows the platform date picker dialog, starting on the date given by the "year", "month" and
 * "day" ints passed through setArguments. That same date is also the latest one the picker allows.
 * The listener set beforehand receives the date the user picks.
 */
package com.talribex.grewards.view.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment2 extends DialogFragment {
    private DatePickerDialog dialog;
    private int year, month, day;
    DatePickerDialog.OnDateSetListener listener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys read as 0. The month is passed unchanged to both DatePickerDialog and
        // Calendar.set, so it is zero-based: 0 is January.
        this.year = args.getInt("year");
        this.month = args.getInt("month");
        this.day = args.getInt("day");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is read here, so it must be set before the dialog is created.
        dialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        Calendar calendar = Calendar.getInstance();
        // Calendar keeps the current time of day, so the cap is that date at the present clock
        // time.
        calendar.set(year, month, day);
        limitMaxDate(calendar);
        return this.dialog;
    }

    private void limitMaxDate(Calendar calendar) {
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
    }

}
