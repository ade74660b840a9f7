package com.evdanex.sdk.core.widget.form.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.widget.form.FormView;

import java.util.List;

/**
 * This class will be used to display a popup that lets the user select one of a selection of
 * options. A title will be needed, that describes the value that is being chosen by the dialog.
 * The options will be a list of strings that represent what the user can choose from.
 */
public class ListPickerFragment extends DialogFragment {
  /**
   * The title of the fragment explaining what is being selected by the user.
   */
  String title = "";

  /**
   * The TextView that will hold the dialog title
   */
  TextView titleView;

  /**
   * The NumberPicker that will display the options
   */
  NumberPicker picker;

  /**
   * The zero based index of the selected option
   */
  int selectedIndex = 0;

  /**
   * The minimum value of the NumberPicker
   */
  private int minValue = 0;

  /**
   * The list of items
   */
  private List<String> items;

  /**
   * The listener to notify on selections
   */
  private FormView.ValueListener<String> listener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, 4);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The positive button reports the item at the picker's current index.
    AlertDialog.Builder builder = (new AlertDialog.Builder(getActivity())).
        setPositiveButton(getString(R.string.incentive_positive_button),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                if (null != listener) {
                  // The picker's values run from minValue, so items.get works as an index only
                  // while minValue stays 0.
                  listener.onValueChanged(items.get(picker.getValue()));
                }
              }
            }
        ).setNegativeButton(getString(R.string.incentive_negative_button),

            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }

            }

        );
    if (null != getActivity()) {
      View view = getActivity().getLayoutInflater().inflate(R.layout.form_list_selector_fragment,
          null);
      builder.setView(view);
      titleView = (TextView) view.findViewById(R.id.txt_dialog_title);
      picker = (NumberPicker) view.findViewById(R.id.numPick);
      picker.setMinValue(minValue);
      // The range has one value per item. Example: 3 items give 0..2. An empty or null list fails
      // here.
      picker.setMaxValue(minValue + items.size() - 1);
      picker.setWrapSelectorWheel(false);
      // The displayed array length has to equal the value range, or NumberPicker throws.
      picker.setDisplayedValues(items.toArray(new String[items.size()]));

      // The stored selection is applied when it is not negative; otherwise the picker opens at
      // minValue.
      if (selectedIndex >= 0) {
        picker.setValue(selectedIndex);
      }
    }

    return builder.create();
  }

  /**
   * Used by the FormListView to set the title of the fragment
   *
   * @param title - The title describing the value being chosen
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Sets the options the user can choose from.
   */
  public void setItems(List<String> items) {
    // The list is kept as given and read when the dialog is built, so it must be set before
    // show().
    this.items = items;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // titleView comes from onCreateDialog, which runs before this method.
    this.titleView.setText(title);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void setListener(FormView.ValueListener<String> listener) {
    this.listener = listener;
  }
}
