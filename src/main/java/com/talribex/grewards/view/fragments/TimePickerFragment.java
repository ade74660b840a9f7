/*
 * Platform time picker dialog that starts on the current time and reports the chosen time as a
 * formatted string. It implements the dialog's own OnTimeSetListener and passes the result on to a
 * TimeSelectedListener, which must be set before the user confirms.
 */
package com.talribex.grewards.view.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private TimeSelectedListener listener;

    public void setListener(TimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The initial value is now. The 24-hour or AM/PM style of the dialog follows the device
        // setting.
        return new TimePickerDialog(getActivity(),this,hour,minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        // Today's date is kept and only the hour and minute are replaced, so only the time part
        // matters for the output.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE,minutes);

        // The output is always 12-hour. For example, 14:05 picked becomes "02:05 PM", with the
        // AM/PM marker in the default locale, even when the dialog showed 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String timeString = simpleDateFormat.format(calendar.getTime());

        // No null check, so setListener must have been called first.
        listener.onTimeSelected(timeString);
    }

    public interface TimeSelectedListener {
        void onTimeSelected(String time);
    }
}
