/*
 * Builds a dialog with no title that holds a date picker and a time picker, then binds its views
 * with ButterKnife. The Set button merges both pickers into one Calendar for the listener. show
 * must run before set, since the picker fields are bound only in show.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;

import java.util.Calendar;

/**
 * Picks a date and a time together; "Set" hands them to the listener as one Calendar.
 */
public class DateTimeDialog {

    @BindView(R.id.button_set)
    Button buttonSet;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;

    private Activity activity;
    private Dialog dialog;
    private DateTimeListener listener;

    public interface DateTimeListener {
        void onDateTimeSet(Calendar dateTime);
    }

    public DateTimeDialog(Activity activity, DateTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        try {
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_date_time);
            dialog.setCancelable(true);
            ButterKnife.bind(this, dialog);
            // The dialog is not shown while the activity is finishing. Any error while building it
            // is only printed.
            if (!activity.isFinishing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_set)
    public void set() {
        Calendar dateTime = Calendar.getInstance();
        // Starts from the current time and overwrites the year through the minute, so seconds and
        // milliseconds keep the current time's values. getMonth is zero-based, as Calendar
        // expects.
        dateTime.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        if (dialog != null) dialog.dismiss();
        listener.onDateTimeSet(dateTime);
    }
}
