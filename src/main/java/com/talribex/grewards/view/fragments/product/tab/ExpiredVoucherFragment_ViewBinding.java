/*
 * Looks up the expired tab's grid and empty-state panel in the inflated view by id and assigns
 * them to the fragment, failing immediately if either view is absent or of the wrong type.
 */
package com.talribex.grewards.view.fragments.product.tab;

import android.view.View;
import android.widget.RelativeLayout;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class ExpiredVoucherFragment_ViewBinding implements Unbinder {
  public ExpiredVoucherFragment_ViewBinding(ExpiredVoucherFragment target, View source) {
    // The quoted field name appears only in the error raised when the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'emptyState'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
