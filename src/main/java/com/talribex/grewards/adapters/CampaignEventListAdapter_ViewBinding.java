package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Assigns the adapter's two view fields from a page view; each call overwrites the previous page's
 * references.
 */
public class CampaignEventListAdapter_ViewBinding implements Unbinder {
  public CampaignEventListAdapter_ViewBinding(CampaignEventListAdapter target, View source) {
    target.ivTenure = Utils.c(source, R.id.iv_tenure, "field 'ivTenure'", ImageView.class);
    target.tvTenureItem = Utils.c(source, R.id.tv_tenure_item, "field 'tvTenureItem'", TextView.class);
  }
}
