package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;

/**
 * Binds the voucher list layout; only the back and notification images get click handlers here, so
 * the R.id.clear branch in onClick is reached only if something else wires mClear.
 */
public class VoucherListFragment_ViewBinding implements Unbinder {
  public VoucherListFragment_ViewBinding(final VoucherListFragment target,
      View source) {
    View view;
    // Back and notification use findRequiredView because they carry both a field and a click
    // listener, and both must exist.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.a(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
    target.imageViewNotification = Utils.a(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // Each remaining view is looked up and cast in one step; a missing id or the wrong widget type
    // throws while binding.
    target.mBadge = Utils.c(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
    target.textViewMobile = Utils.c(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewProduct = Utils.c(source, R.id.textView_product_category, "field 'textViewProduct'", TextView.class);
    target.swipeRefreshLayout = Utils.c(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutProductWitTab = Utils.c(source, R.id.layout_product_with_tab, "field 'layoutProductWitTab'", RelativeLayout.class);
    target.textViewTabCategory = Utils.c(source, R.id.textView_tab_product_category, "field 'textViewTabCategory'", TextView.class);
    target.tabLayout = Utils.c(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.c(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.searchPromos = Utils.c(source, R.id.editText_search, "field 'searchPromos'", EditText.class);
    // textViewCheckPoints is bound to the textView_points id, which the voucher item layout also
    // uses for its own points text.
    target.textViewCheckPoints = Utils.c(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
    target.mRelativeError = Utils.c(source, R.id.rel_error, "field 'mRelativeError'", RelativeLayout.class);
    target.mClear = Utils.c(source, R.id.clear, "field 'mClear'", ImageView.class);
    target.iv_filter = Utils.c(source, R.id.imageView_filter, "field 'iv_filter'", ImageView.class);
  }
}
