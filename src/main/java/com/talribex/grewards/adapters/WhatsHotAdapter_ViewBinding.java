/*
 * Points the pager adapter's poster field at the image view inside one page, and clears it again
 * on unbind.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class WhatsHotAdapter_ViewBinding implements Unbinder {
  private WhatsHotAdapter target;

  public WhatsHotAdapter_ViewBinding(WhatsHotAdapter target, View source) {
    this.target = target;

    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhatsHotAdapter target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPoster = null;
  }
}
