/*
 * Connects CampaignEventListFragment to its inflated layout by finding each view by id and storing
 * it in the matching fragment field. The back, notification, clear and filter views all send taps
 * to the fragment's single onClick, which tells them apart by view id. Binding runs once, in the
 * constructor. unbind is empty, so the fields keep their views after it is called.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

public class CampaignEventListFragment_ViewBinding implements Unbinder {
  public CampaignEventListFragment_ViewBinding(CampaignEventListFragment target, View source) {
    View view;
    // A view that is both a field and a tap source is found once and then cast, so one lookup
    // serves both. castView throws if the view is not an ImageView, and the quoted text names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    // Debouncing drops a tap that arrives before the previous one is handled, so a double tap on
    // back calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
    target.imageViewNotification = Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only lookups; each throws, naming the quoted field, if the id is missing from the
    // layout or the view has another class.
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewProduct = Utils.findRequiredViewAsType(source, R.id.textView_product_category, "field 'textViewProduct'", TextView.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", RelativeLayout.class);
    target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewProduct'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.searchPromos = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'searchPromos'", EditText.class);
    target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
    target.mRelativeError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'mRelativeError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The filter icon has no field, so only its listener is set. The lookup still throws if the
    // layout lacks imageView_filter.
    view = Utils.findRequiredView(source, R.id.imageView_filter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
