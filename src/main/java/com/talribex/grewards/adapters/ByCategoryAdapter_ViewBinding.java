/*
 * Assigns the poster image view and the name text view found in a category page to the adapter's
 * fields; unbind clears both and drops its reference, so a second unbind throws
 * IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ByCategoryAdapter_ViewBinding implements Unbinder {
  private ByCategoryAdapter target;

  public ByCategoryAdapter_ViewBinding(ByCategoryAdapter target, View source) {
    this.target = target;

    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
    // Both views are required, so a page layout missing either one fails the bind at once.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    ByCategoryAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPoster = null;
    target.textViewName = null;
  }
}
