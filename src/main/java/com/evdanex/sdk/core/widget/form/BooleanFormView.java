/*
 * Builds a yes/no form row from form_view_boolean, with an icon and a caption, and reports true as
 * its value when the yes button is selected. Both constructors inflate the layout without
 * attaching it to root and wire both buttons to one shared listener. They set the button texts
 * either from given strings or from a detail item's labels, then click the chosen button so that
 * one of the pair is selected from the start. An InflateException is logged, and rootView then
 * stays null.
 */
package com.evdanex.sdk.core.widget.form;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.util.Logger;

import java.util.List;

public class BooleanFormView extends FormView {

    private static final String TAG = Logger.tagFor(BooleanFormView.class);

    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private ImageView iconView;

    /**
     * Update UI when toggle is pressed by any view
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buttons are matched by view id, so yes and no need distinct ids; each click selects
            // one button and clears the other, keeping the pair exclusive.
            if (v.getId() == yesButton.getId()){
                yesButton.setSelected(true);
                noButton.setSelected(false);
            }else if (v.getId() == noButton.getId()){
                yesButton.setSelected(false);
                noButton.setSelected(true);
            }
        }
    };

    /**
     * In this constructor the label is the field type's identifier, and the caption and button
     * texts are passed in directly.
     */
    public BooleanFormView(Context context, ViewGroup root, ProfileFieldType formFieldType, String yesString, String noString, boolean yesSelected, String caption, int iconResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{
            label = formFieldType.getIdentifier();

            rootView = (ViewGroup)inflater.inflate(R.layout.form_view_boolean, root, false);

            fieldType = formFieldType;

            iconView = (ImageView)rootView.findViewById(R.id.icon_view);
            iconView.setImageResource(iconResId);

            titleView = (TextView)rootView.findViewById(R.id.title);
            titleView.setText(caption);

            yesButton = (Button)rootView.findViewById(R.id.btYes);
            noButton = (Button) rootView.findViewById(R.id.btNo);

            yesButton.setOnClickListener(clickListener);
            noButton.setOnClickListener(clickListener);

            yesButton.setText(yesString);
            noButton.setText(noString);

            // performClick runs the shared listener, so the initial choice takes the same path as
            // a user tap.
            if (yesSelected)
                yesButton.performClick();
            else
                noButton.performClick();

        }catch(InflateException e){
            Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
        }
    }

    /**
     * In this constructor the label is the detail's title, the caption is its description and the
     * field type is its type; the button texts come from applyOptions.
     */
    public BooleanFormView(Context context, ViewGroup root, LocalizedDetails.DetailItem detail, boolean yesSelected, int iconResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{
            label = detail.getTitle();

            rootView = (ViewGroup) inflater.inflate(R.layout.form_view_boolean, root, false);

            fieldType = detail.getType();

            iconView = (ImageView)rootView.findViewById(R.id.icon_view);
            iconView.setImageResource(iconResId);

            titleView = (TextView)rootView.findViewById(R.id.title);
            titleView.setText(detail.getDescription());

            yesButton = (Button) rootView.findViewById(R.id.btYes);
            noButton = (Button) rootView.findViewById(R.id.btNo);

            yesButton.setOnClickListener(clickListener);
            noButton.setOnClickListener(clickListener);

            applyOptions(detail.getLabels());

            if (yesSelected)
                yesButton.performClick();
            else
                noButton.performClick();

        }catch(InflateException e){
            Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
        }
    }

    /**
     * Apply options from localized detail item
     */
    private void applyOptions(List<LocalizedDetails.DetailItem.DetailLabel> options){
        // Looks for the keys true and false; a missing key leaves its button with empty text, and
        // if a key repeats, the last label wins.
        String yesText = "", noText="";
        for (int i=0; i<options.size(); i++){
            LocalizedDetails.DetailItem.DetailLabel opt = options.get(i);
            if (opt.key.equals("true")){
                yesText = opt.text;

            } else if (opt.key.equals("false")){
                noText = opt.text;
            }
        }
        yesButton.setText(yesText);
        noButton.setText(noText);
    }

    /**
     * Return selected status of YES button
     */
    public Boolean isYesSelected() {
        // Because the constructors always select one button, false here means the no button is
        // selected.
        return yesButton.isSelected();
    }


    @Override
    protected void onActivated() {
        //do nothing
    }

    @Override
    public Object getValue() {
        // Returns a Boolean from the buttons and never reads the value stored in the base class.
        return isYesSelected();
    }
}
