/*
 * Wires a VoucherListFragment to the views of its layout. The constructor resolves fifteen
 * required views by id into the fragment's fields, and the three clickable ones share the
 * fragment's onClick, which switches on the view id. unbind clears every field and listener again
 * and can run only once per binding.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import android.support.design.widget.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;

/**
 * Binds the voucher list layout; the back, notification and clear images get click handlers.
 */
public class VoucherListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as used up.
   */
  private VoucherListFragment target;
  /**
   * Kept so unbind can detach the listener; the fragment's own field for this view is cleared
   * separately.
   */
  private View imageViewBackView;
  private View imageViewNotificationView;
  private View mClearView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, so a layout that lacks any of
   * these ids, or holds a view of another type there, makes binding throw an exception whose
   * message includes the description string.
   */
  public VoucherListFragment_ViewBinding(final VoucherListFragment target,
      View source) {
    this.target = target;

    View view;
    // One local view variable is reused for each clickable view: it is found once, cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, so the fragment tells them apart only by view
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
    target.imageViewNotification = Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
    imageViewNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewProduct = Utils.findRequiredViewAsType(source, R.id.textView_product_category, "field 'textViewProduct'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutProductWitTab = Utils.findRequiredViewAsType(source, R.id.layout_product_with_tab, "field 'layoutProductWitTab'", RelativeLayout.class);
    target.textViewTabCategory = Utils.findRequiredViewAsType(source, R.id.textView_tab_product_category, "field 'textViewTabCategory'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.searchPromos = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'searchPromos'", EditText.class);
    target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
    target.mRelativeError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'mRelativeError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    mClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_filter is looked up last; VoucherListFragment.showProductLayout hides it right after
    // binding.
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.imageView_filter, "field 'iv_filter'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoucherListFragment target = this.target;
    // The captured target is used for the clearing below after the field is nulled, so a second
    // call throws before it changes anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.imageViewNotification = null;
    target.mBadge = null;
    target.textViewMobile = null;
    target.textViewProduct = null;
    target.swipeRefreshLayout = null;
    target.layoutProductWitTab = null;
    target.textViewTabCategory = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchPromos = null;
    target.textViewCheckPoints = null;
    target.mRelativeError = null;
    target.mClear = null;
    target.iv_filter = null;

    // Listeners are removed through the kept views rather than the fragment fields, since those
    // fields were just nulled.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    imageViewNotificationView.setOnClickListener(null);
    imageViewNotificationView = null;
    mClearView.setOnClickListener(null);
    mClearView = null;
  }
}
