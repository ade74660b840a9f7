/*
 * Dialog fragment that inflates the sublime_picker layout and configures it with the
 * SublimeOptions stored under "SUBLIME_OPTIONS" in its arguments. The picker reports back through
 * pickerListener, which turns the library's listener calls into calls on the SublimePickerCallback
 * set with setCallback. The callback may be missing, in which case results are dropped but the
 * fragment still closes. The two DateFormat fields use the device locale.
 */
package com.talribex.grewards.view.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.talribex.grewards.R;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Hosts a SublimePicker and forwards its cancel or set result to the registered callback, then
 * calls dismiss() on the fragment either way.
 */
public class SublimePickerFragment extends DialogFragment {
    /**
     * May stay null; both listener paths check it before calling.
     */
    SublimePickerCallback callback;
    SublimePicker sublimePicker;

    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    public SublimePickerFragment() {
        // Times this formatter renders are shown in GMT+0 rather than the device's time zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * Mirrors the library listener but drops the SublimePicker argument, so receivers get only the
     * chosen values.
     */
    public interface SublimePickerCallback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                     int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    public void setCallback(SublimePickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Passed to initializePicker in onCreateView; it is the only link from the picker back to this
     * fragment.
     */
    SublimeListener pickerListener
            = new SublimeListener() {
        @Override
        public void onCancelled() {
            // The callback runs before dismiss(), so it sees the fragment still in its current state.
            if (callback != null) {
                callback.onCancelled();
            }

            SublimePickerFragment.this.dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                                 SelectedDate selectedDate,
                                                 int hourOfDay, int minute,
                                                 SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                 String recurrenceRule) {
            if (callback != null) {
                // Forwards the values unchanged. The recurrence option and rule come straight from
                // the picker.
                callback.onDateTimeRecurrenceSet(selectedDate,
                        hourOfDay, minute,
                        recurrenceOption,
                        recurrenceRule);
            }

            // Runs after the callback returns, so the receiver sees the choice before the dialog
            // goes away.
            SublimePickerFragment.this.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate Layout
        sublimePicker = (SublimePicker) getActivity().
                getLayoutInflater().
                inflate(R.layout.sublime_picker, container);

        // Stays null when the fragment was created without arguments. Then initializePicker
        // receives null options.
        SublimeOptions options = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must store the options under exactly this key, or null is used instead.
            options = bundle.getParcelable("SUBLIME_OPTIONS");
        }

        // The listener must be attached here; without it, set and cancel events would never reach
        // the callback or dismiss the dialog.
        sublimePicker.initializePicker(options, pickerListener);
        return sublimePicker;
    }
}
