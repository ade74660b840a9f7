/*
 * Finds the tenure image and label in a TenureAdapter row and stores them in the holder's fields,
 * failing if either is missing or has another type. unbind clears both fields and may be called
 * only once.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class TenureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TenureAdapter.ViewHolder target;

  public TenureAdapter$ViewHolder_ViewBinding(TenureAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivTenure = Utils.findRequiredViewAsType(source, R.id.iv_tenure, "field 'ivTenure'", ImageView.class);
    target.tvTenureItem = Utils.findRequiredViewAsType(source, R.id.tv_tenure_item, "field 'tvTenureItem'", TextView.class);
  }

  @Override
  public void unbind() {
    TenureAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTenure = null;
    target.tvTenureItem = null;
  }
}
