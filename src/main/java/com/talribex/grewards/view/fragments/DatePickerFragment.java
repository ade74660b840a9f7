/*
 * Shows a dialog with a month picker and a year picker that only allows months up to the present.
 * onCreateDialog inflates the layout, binds the views and sets the ranges: years from 1900 through
 * the current year, months 1 to 12 shown as names. A listener on the year picker narrows the month
 * range whenever the current year is chosen. Tapping Done reports the pick to the listener set
 * beforehand, then closes the dialog.
 */
package com.talribex.grewards.view.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.util.ButtonStyler;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {

    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Must be set through setOnDateSetListener before Done is tapped, since onClick calls it with
     * no null check.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    @BindView(R.id.picker_month)
    NumberPicker monthPicker;

    @BindView(R.id.picker_year)
    NumberPicker yearPicker;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        String[] monthArr;
        Calendar calendar = Calendar.getInstance();
        final View dialog = layoutInflater.inflate(R.layout.dialog_month_year, null);
        ButterKnife.bind(this, dialog);
        // Only the year picker reports changes, so onValueChange always receives this picker.
        yearPicker.setOnValueChangedListener(this);

        ButtonStyler.applyPrimaryButtonStyle(getActivity(), btnDone, 0.0f);

        monthPicker.setMinValue(1);
        // Calendar.MONTH counts from 0, so during March it returns 2 and the maximum becomes 3,
        // allowing January to March while the dialog opens in the current year.
        monthPicker.setMaxValue((Calendar.getInstance().get(Calendar.MONTH)) + 1);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        monthArr = new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // With a minimum of 1, picker value v shows monthArr[v - 1]: a value of 1 displays January
        // and 12 displays December.
        monthPicker.setDisplayedValues(monthArr);

        int year = calendar.get(Calendar.YEAR);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        yearPicker.setValue(year);

        builder.setView(dialog);
        return builder.create();
    }

    @OnClick
    public void onClick(View view) {
        // The month is passed as the picker value, 1 to 12, not a 0-based Calendar month; the day
        // is always 1 and the view argument is null.
        dateSetListener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 1);
        getDialog().cancel();
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int prevVal, int newVal) {
        // In the current year only months up to the current one can be picked
        if (yearPicker.getMaxValue() == newVal) {
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue((Calendar.getInstance().get(Calendar.MONTH)) + 1);
        } else {
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
        }
    }
}
