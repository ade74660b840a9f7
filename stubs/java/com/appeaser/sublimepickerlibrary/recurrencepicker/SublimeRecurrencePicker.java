// Stand-in for SublimePicker's SublimeRecurrencePicker (not served): only its recurrence choices.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        /**
         * SublimePicker also has DAILY, WEEKLY, MONTHLY, YEARLY and CUSTOM.
         */
        DOES_NOT_REPEAT
    }
}
