/*
 * The constructor looks up each view the activity binds. It attaches one debouncing listener per
 * clickable view, and each forwards to onClick, where the view id picks the action. unbind clears
 * the activity's fields and the three listeners, and it throws if called a second time.
 */
package com.talribex.grewards.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the location screen's views; back, search and current location go to onClick.
 */
public class ChangeLocationActivity_ViewBinding implements Unbinder {
  private ChangeLocationActivity target;

  private View viewImageViewBack;
  private View viewButtonSearch;
  /**
   * Each clickable view is kept here because the search button has no activity field. The other
   * fields are nulled before their listeners are removed.
   */
  private View viewTextViewCurrentLocation;

  public ChangeLocationActivity_ViewBinding(final ChangeLocationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editTextLocation = Utils.findRequiredViewAsType(source, R.id.editText_location, "field 'editTextLocation'", EditText.class);
    // The search button is looked up only for its click. The activity keeps no field for it, so no
    // cast is made.
    view = Utils.findRequiredView(source, R.id.button_search, "method 'onClick'");
    viewButtonSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This text view is both a field and a click target, so it is cast for the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.textView_current_location, "field 'textViewCurrentLocation' and method 'onClick'");
    target.textViewCurrentLocation = Utils.castView(view, R.id.textView_current_location, "field 'textViewCurrentLocation'", TextView.class);
    viewTextViewCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recyclerView_recent, "field 'recyclerViewRecent'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeLocationActivity target = this.target;
    // Setting this.target to null first makes any later unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.editTextLocation = null;
    target.textViewCurrentLocation = null;
    target.recyclerViewRecent = null;
    target.layoutLoading = null;

    // Removing the listeners keeps late clicks from reaching an unbound activity.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewButtonSearch.setOnClickListener(null);
    viewButtonSearch = null;
    viewTextViewCurrentLocation.setOnClickListener(null);
    viewTextViewCurrentLocation = null;
  }
}
