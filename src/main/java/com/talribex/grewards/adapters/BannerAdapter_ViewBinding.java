package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Fails with the field name in its message if the layout has no imageView_poster.
 */
public class BannerAdapter_ViewBinding implements Unbinder {
  private BannerAdapter target;

  public BannerAdapter_ViewBinding(BannerAdapter target, View source) {
    this.target = target;

    target.imageViewPoster = Utils.a(source, R.id.imageView_poster, "field 'imageViewPoster'", ImageView.class);
  }
}
