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
import com.evdanex.sdk.core.model.LocalizedDetails;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.widget.form.picker.ListPickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A form view that is intended to let the user select an item out of a list. For the display, an
 * ImageView and TextViews holding the title and the value of the field will be shown. On click,
 * a fragment based up the ListPickerFragment clas will be shown, giving the user the ability to
 * select an option. The selected option will be show in the TextView.
 */
public class FormListView extends FormView<String> implements FormView.ValueListener<String> {
  /**
   * The tag used for logging and debugging
   */
  private static final String TAG = Logger.tagFor(FormListView.class);

  /**
   * The ImageView that holds the image representation of the field
   */
  private ImageView iconView;

  /**
   * The TextView containing the title of the field
   */
  private TextView titleView;

  /**
   * The TextView holding the value of the field
   */
  private TextView textView;

  /**
   * The ListPickerFragment to display when the field is tapped
   */
  private ListPickerFragment listDialog;

  /**
   * The activity that holds the view
   */
  private Activity activity;

  /**
   * List of options that will be displayed on tap of field
   */
  private List<String> options;

  /**
   * Constructor.
   * Inflates the view and then populates the field based on the detailsItem
   *
   * @param activity       - The activity that holds the view
   * @param detailsItem    - The details item containing the options and info for the field
   * @param selected       - The index of the currently selected entry
   * @param iconResourceId - The icon of the field
   */
  public FormListView(final Activity activity, ViewGroup mProfileLayout, LocalizedDetails.DetailItem detailsItem,
                      int selected, int iconResourceId) {
    // The inflater comes from the activity, so the inflated layout uses the activity's theme.
    final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);

    this.activity = activity;
    try {
      // Passing the parent with attachToRoot false applies its layout params without adding the
      // view; the caller adds rootView.
      this.rootView = (ViewGroup) inflater.inflate(R.layout.form_view_list, mProfileLayout, false);
      this.label = detailsItem.getTitle();
      this.fieldType = detailsItem.getType();

      this.iconView = (ImageView) this.rootView.findViewById(R.id.icon_view);
      this.iconView.setImageResource(iconResourceId);

      this.titleView = (TextView) this.rootView.findViewById(R.id.title);
      this.titleView.setText(detailsItem.getDescription());
      this.textView = (TextView) this.rootView.findViewById(R.id.text);

      // A tap anywhere on the row opens the picker, not only a tap on the value text.
      this.rootView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onActivated();
            }
          }
      );

      // One picker instance is kept per field and shown again on each tap, so it keeps its items
      // and listener.
      this.listDialog = new ListPickerFragment();
      this.listDialog.setTitle(detailsItem.getDescription());
      // This view receives the picked value through onValueChanged.
      this.listDialog.setListener(this);

      // Options are the label keys in the order they arrive, and the picker's index maps straight
      // into this list.
      this.options = extractLabels(detailsItem.getLabels());
      this.listDialog.setItems(this.options);

      // selected must be a valid index into the options; an empty label list or an index out of
      // range throws here.
      this.textView.setText(options.get(selected));
      setValue(options.get(selected));
    }
    // catch the exception thrown by the inflater
    catch (InflateException e) {
      Logger.logError(TAG, "Exception inflating the form view - " + e.getMessage());
    }
  }

  /**
   * Displays the ListPickerFragment when the field is tapped. This doesn't need to be checked.
   * The only way for the field to be clicked is for it to be enabled.
   */
  @Override
  protected void onActivated() {
    // Both checks stop a second copy from being shown when taps come quickly, since show() commits
    // asynchronously and isAdded may not be true yet.
    if (!this.listDialog.isAdded() && this.activity.getFragmentManager().findFragmentByTag("list")
        == null) {
      this.listDialog.show(this.activity.getFragmentManager(), "list");
    }
  }

  /**
   * Grab the labels from the detail item and put them into the property list as strings so they
   * can be handled by the NumberPicker
   *
   * @param labels - list of detail labels to extract the options from
   * @return list of strings representing the options to display
   */
  private List<String> extractLabels(List<LocalizedDetails.DetailItem.DetailLabel> labels) {
    List<String> list = new ArrayList<String>();
    // Keeps only each label's key, so the shown text and the stored value are the same string.
    for (int i = 0; i < labels.size(); i++) {
      list.add(labels.get(i).key);
    }
    return list;
  }

  /**
   * When the ListPickerFragment returns, it will call this method where we will update the value
   * of the field
   *
   * @param newValue - the new value of the field
   */
  @Override
  public void onValueChanged(String newValue) {
    // The stored value and the shown text are updated together so they always match.
    setValue(newValue);
    textView.setText(newValue);
  }
}
