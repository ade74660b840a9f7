/*
 * Builds a text-entry form row from form_view_edit_text with an icon, a caption and an EditText
 * prefilled with a given string, and reports the EditText's current content as its value. One
 * constructor takes a field type and an explicit caption. The other takes a localized detail item,
 * whose title becomes the label and whose description becomes the caption. Inflation errors are
 * logged, and rootView then stays null.
 */
package com.evdanex.sdk.core.widget.form;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.util.Logger;

public class TextFormView extends FormView {

    private static final String TAG = Logger.tagFor(TextFormView.class);

    private EditText editText;
    private TextView titleView;
    private ImageView iconView;

    public TextFormView(Context context, ViewGroup root, ProfileFieldType formFieldType, String value, String caption, int iconResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{
            // The label is set before inflation, so getLabel still works if inflation throws.
            label = formFieldType.getIdentifier();

            rootView = (ViewGroup) inflater.inflate(R.layout.form_view_edit_text, root, false);

            fieldType = formFieldType;

            iconView = (ImageView)rootView.findViewById(R.id.icon_view);
            iconView.setImageResource(iconResId);

            titleView = (TextView)rootView.findViewById(R.id.title);
            titleView.setText(caption);

            editText = (EditText)rootView.findViewById(R.id.edittext);
            // The prefill only sets the field's text; the base class's stored value stays unset.
            editText.setText(value);

        }catch(InflateException e){
            Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
        }
    }

    public TextFormView(Context context, ViewGroup root, LocalizedDetails.DetailItem detail, String value, int iconResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try{
            // The detail's title, not its description, becomes the label that callers read back.
            label = detail.getTitle();

            rootView = (ViewGroup) inflater.inflate(R.layout.form_view_edit_text, root, false);

            fieldType = detail.getType();

            iconView = (ImageView)rootView.findViewById(R.id.icon_view);
            iconView.setImageResource(iconResId);

            titleView = (TextView)rootView.findViewById(R.id.title);
            titleView.setText(detail.getDescription());

            editText = (EditText)rootView.findViewById(R.id.edittext);
            editText.setText(value);

        }catch(InflateException e){
            Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
        }
    }

    /**
     * This view does not require activation
     */
    @Override
    protected void onActivated() {
        //do nothing
    }

    /**
     * Return text form the view
     */
    public String getText(){
        // Reads the field at call time, so the result reflects what the user has typed so far.
        return editText.getEditableText().toString();
    }

    @Override
    public Object getValue() {
        // Overrides the base getValue, so the value stored in the base class is never consulted
        // for this row; the raw FormView supertype makes the return type Object.
        return getText();
    }
}
