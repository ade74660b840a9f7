/*
 * Looks up the two page views by id in the inflated page and stores them in the adapter's fields,
 * failing if either is missing or has another type. unbind nulls both fields and drops its
 * reference to the adapter.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class CampaignEventListAdapter_ViewBinding implements Unbinder {
  private CampaignEventListAdapter target;

  public CampaignEventListAdapter_ViewBinding(CampaignEventListAdapter target, View source) {
    this.target = target;

    target.ivTenure = Utils.findRequiredViewAsType(source, R.id.iv_tenure, "field 'ivTenure'", ImageView.class);
    target.tvTenureItem = Utils.findRequiredViewAsType(source, R.id.tv_tenure_item, "field 'tvTenureItem'", TextView.class);
  }

  @Override
  public void unbind() {
    CampaignEventListAdapter target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTenure = null;
    target.tvTenureItem = null;
  }
}
