/*
 * Assigns the poster image view and the description text view found in a free-treat page to the
 * adapter's fields; unbind clears both and drops its reference, so a second unbind throws
 * IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class FreeTreatsAdapter_ViewBinding implements Unbinder {
  private FreeTreatsAdapter target;

  public FreeTreatsAdapter_ViewBinding(FreeTreatsAdapter target, View source) {
    this.target = target;

    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
    // Both views are required, so a page layout missing either one fails the bind at once.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'textViewDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTreatsAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPoster = null;
    target.textViewDescription = null;
  }
}
