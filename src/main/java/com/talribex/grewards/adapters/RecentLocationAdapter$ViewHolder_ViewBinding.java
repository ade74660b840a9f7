/*
 * Connects a RecentLocationAdapter.ViewHolder to the name and address views of one recent-location
 * row, and makes a tap on the address view call the holder's onClick. unbind clears both fields
 * and the listener, and throws IllegalStateException if it is called a second time.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RecentLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentLocationAdapter.ViewHolder target;

  private View addressView;

  public RecentLocationAdapter$ViewHolder_ViewBinding(final RecentLocationAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Only the address view gets the click listener; taps on the name view are not forwarded.
    view = Utils.findRequiredView(source, R.id.tv_recent_loc_address, "field 'tVRecentLocationAddress' and method 'onClick'");
    target.tVRecentLocationAddress = Utils.castView(view, R.id.tv_recent_loc_address, "field 'tVRecentLocationAddress'", TextView.class);
    // Saved so unbind can remove the listener.
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tVRecentLocationName = Utils.findRequiredViewAsType(source, R.id.tv_recent_loc_name, "field 'tVRecentLocationName'", TextView.class);
  }

  public void unbind() {
    RecentLocationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tVRecentLocationAddress = null;
    target.tVRecentLocationName = null;

    addressView.setOnClickListener(null);
    addressView = null;
  }
}
