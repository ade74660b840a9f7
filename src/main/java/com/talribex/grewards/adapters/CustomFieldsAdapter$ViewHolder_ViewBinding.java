/*
 * Fills CustomFieldsAdapter.ViewHolder's title, text input and dropdown box from the row view.
 * Debounced taps on the dropdown box go to the holder's onClick. unbind clears these references
 * and the listener, and may run only once.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of CustomFieldsAdapter.ViewHolder and routes their clicks to it.
 */
public class CustomFieldsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomFieldsAdapter.ViewHolder target;
  private View viewEditTextDropdownInput;

  public CustomFieldsAdapter$ViewHolder_ViewBinding(final CustomFieldsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textInput = Utils.findRequiredViewAsType(source, R.id.editText_text_input, "field 'textInput'", EditText.class);
    // The dropdown box is both a field and a click target. It is found once as a plain View, then
    // cast to EditText, and kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.editText_dropdown_input, "field 'dropdownInput' and method 'onClick'");
    target.dropdownInput = Utils.castView(view, R.id.editText_dropdown_input, "field 'dropdownInput'", EditText.class);
    viewEditTextDropdownInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomFieldsAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textInput = null;
    target.dropdownInput = null;

    viewEditTextDropdownInput.setOnClickListener(null);
    viewEditTextDropdownInput = null;
  }
}
