/*
 * Looks up the name TextView and the RatingBar for a RatingAdapter.ViewHolder, throwing if either
 * id is missing from the row. unbind clears both fields and throws if called a second time.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds the views of RatingAdapter.ViewHolder and routes their clicks to it.
 */
public class RatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingAdapter.ViewHolder target;

  public RatingAdapter$ViewHolder_ViewBinding(final RatingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    RatingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException at the check above.
    this.target = null;

    target.textViewName = null;
    target.ratingBar = null;
  }
}
