/*
 * Builds a tappable date row from form_view_date that shows a caption, an icon and the chosen date
 * string, and keeps that string as its form value. Tapping the row opens a DatePickerFragment2
 * that the constructor configures. The picker reports back through onValueChanged, which stores
 * the new string and displays it. The activity is kept so the picker can be shown through its
 * fragment manager.
 */
package com.evdanex.sdk.core.widget.form;

import android.app.Activity;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.widget.form.picker.DatePickerFragment2;

import java.util.Calendar;

public class DateFormView extends FormView<String> implements FormView.ValueListener<String> {

    private static final String TAG = Logger.tagFor(DateFormView.class);

    private TextView textView;
    private TextView titleView;
    private ImageView iconView;
    private Activity activity;

    private DatePickerFragment2 datePickerDialog;

    public DateFormView(Activity activity, ViewGroup root, ProfileFieldType type, String initialValue, String caption, int iconResId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

        try {

            rootView = (ViewGroup) inflater.inflate(R.layout.form_view_date, root, false);

            fieldType = type;
            label = type.getIdentifier();

            iconView = (ImageView) rootView.findViewById(R.id.icon_view);
            iconView.setImageResource(iconResId);

            titleView = (TextView) rootView.findViewById(R.id.title);
            titleView.setText(caption);

            textView = (TextView) rootView.findViewById(R.id.text);
            textView.setText(initialValue);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActivated();
                }
            });

            // Stores the initial string so getValue returns it even if the user never picks a
            // date.
            setValue(initialValue);



            datePickerDialog = new DatePickerFragment2();
            datePickerDialog.setContext(activity);
            datePickerDialog.setTitle(caption);

            // The picker's reference day and month are taken from today minus 15 years, and that
            // year is the latest allowed; Calendar months start at 0, so the +1 turns month index
            // 2 into 3.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -15);

            datePickerDialog.setBaseDay(c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setBaseMonth(c.get(Calendar.MONTH)+1);
            datePickerDialog.setMaxYear(c.get(Calendar.YEAR));

            // A preset date is passed to the picker only when the initial value is non-empty.
            if (!"".equals(initialValue))
                datePickerDialog.setDate(initialValue);

            datePickerDialog.setListener(this);


        }catch(InflateException e){
            Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
        }

    }

    /**
     * Display birth-date dialog
     */
    @Override
    protected void onActivated() {
        // Checks both isAdded and the dob tag, so repeated taps do not open a second dialog.
        if (!datePickerDialog.isAdded() && activity.getFragmentManager().findFragmentByTag("dob") == null) {
            datePickerDialog.show(activity.getFragmentManager(), "dob");
        }
    }


    /**
     * Dob selected - update UI
     */
    @Override
    public void onValueChanged(String dob) {
        // Keeps the stored value and the displayed text in step.
        setValue(dob);
        textView.setText(dob);
    }
}
