package com.evdanex.sdk.core.widget.form;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.enums.ProfileFieldType;
import com.evdanex.sdk.core.util.Logger;

/**
 * Class that configures a form view for the common use case of just displaying a title and a
 * infoText. The title will represent a field description, and the infoText will be the possible
 * value for that field
 *
 */
public class FormTextView extends FormView<String> {
  /**
   * The tag used for logging and debugging
   */
  private static final String TAG = Logger.tagFor(FormTextView.class);

  /**
   * The ImageView to display the icon for this field
   */
  private ImageView iconView;

  /**
   * The TextView to display the description of the field and what is going on
   */
  private TextView titleView;

  /**
   * The placeholder for displaying the value of the field once filled in by the user
   */
  private TextView textView;


  /**
   * Constructor.
   * Inflates the default view.
   * Sets the textView
   *
   * @param activity  - The activity containing the view
   * @param container The View container to put the view in
   * @param infoText  - The value of the data if any
   * @param title     - The title of the data
   */
  public FormTextView(Context activity, ViewGroup container, ProfileFieldType fieldType, String infoText, String title,
                      int iconResourceId) {
    final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    try {
      // For text fields the label is the field type's identifier rather than the given title.
      this.label = fieldType.getIdentifier();
      // The parent gives layout params only; the view is not attached here.
      this.rootView = (ViewGroup) inflater.inflate(R.layout.form_view_text, container, false);
      this.fieldType = fieldType;

      this.iconView = (ImageView) this.rootView.findViewById(R.id.icon_view);
      this.iconView.setImageResource(iconResourceId);

      // The title shows the caller's title and the value line shows infoText.
      this.titleView = ((TextView) this.rootView.findViewById(R.id.title));
      this.titleView.setText(title);

      this.textView = ((TextView) this.rootView.findViewById(R.id.text));
      this.textView.setText(infoText);
      // The stored value matches the shown infoText, including null.
      setValue(infoText);
    }
    // catch the exception thrown by the inflater
    catch (InflateException e) {
      Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
    }
  }

  /**
   * A text field does nothing when it is tapped.
   */
  @Override
  protected void onActivated() {
    // Nothing to do for text view
  }
}
