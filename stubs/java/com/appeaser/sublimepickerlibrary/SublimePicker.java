// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary:sublimepickerlibrary), which is not served: a small working date and time picker with the members the app calls.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * A date picker above a time picker, with Cancel and OK. OK reports the chosen day, hour and
 * minute (no recurrence); Cancel reports a cancel.
 */
public class SublimePicker extends FrameLayout {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private SublimeListener listener;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        Button ok = new Button(context);
        ok.setText("OK");
        buttons.addView(cancel);
        buttons.addView(ok);
        column.addView(datePicker);
        column.addView(timePicker);
        column.addView(buttons);
        addView(column);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) listener.onCancelled();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener == null) return;
                Calendar date = Calendar.getInstance();
                date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(date),
                        timePicker.getHour(), timePicker.getMinute(),
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
    }

    /**
     * Options may be null; the picker then opens on today and now.
     */
    public void initializePicker(SublimeOptions options, SublimeListener listener) {
        // Options are ignored in this stub, unlike SublimePicker, which applies them, for example
        // which picker shows and the allowed date range.
        this.listener = listener;
    }
}
