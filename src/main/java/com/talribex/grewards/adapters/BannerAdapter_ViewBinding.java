/*
 * Points a BannerAdapter's poster field at the image view inside an inflated page and clears it
 * again on unbind, which may run only once because a second call throws IllegalStateException.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class BannerAdapter_ViewBinding implements Unbinder {
  private BannerAdapter target;

  public BannerAdapter_ViewBinding(BannerAdapter target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails the bind at once with a message naming the
    // field.
    target.imageViewPoster = Utils.findRequiredViewAsType(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPoster = null;
  }
}
