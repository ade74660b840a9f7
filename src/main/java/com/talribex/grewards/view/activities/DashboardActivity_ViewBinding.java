/*
 * Wires DashboardActivity to its layout. The constructor looks up each required view in source and
 * stores it in the matching activity field. Six clickable views are hooked to one debounced
 * listener that forwards to target.onClick. unbind reverses this once: it clears the activity's
 * view fields and detaches every listener, so the activity must not touch these fields afterwards.
 * The search field and filter icon get no activity field; only this class holds them, so their
 * listeners can still be removed.
 */
package com.talribex.grewards.view.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

/**
 * Binds the dashboard header, drawer, sections container and loading views, and routes the header
 * buttons and the search field to onClick.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is what marks the bindings as already
   * released.
   */
  private DashboardActivity target;

  /**
   * Each clickable view is kept here, apart from the activity field, so unbind can still reach it
   * after the activity fields are nulled; the search and filter entries exist only here.
   */
  private View viewImageViewCart;
  private View viewImageViewDrawer;
  private View viewImageViewEditProfile;
  private View viewImageViewNotification;
  private View viewEditTextSearch;
  private View viewImageViewFilter;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all six clickable views, and the activity's onClick tells them
    // apart by view id. The debouncing ignores a second click that arrives before the main
    // thread's next loop pass, so a double tap on the cart icon runs onClick once.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // lacks the id, so a missing view fails at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.imageView_cart, "field 'imageViewCart' and method 'onClick'");
    // castView throws if the found view is not an ImageView; the same View reference is then kept
    // for the listener cleanup in unbind.
    target.imageViewCart = Utils.castView(view, R.id.imageView_cart, "field 'imageViewCart'", ImageView.class);
    viewImageViewCart = view;
    view.setOnClickListener(clickListener);
    // Display-only views are bound to fields with no click listener, so they need no entry among
    // the fields kept for unbind.
    target.imageViewProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture, "field 'imageViewProfilePicture'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewUpdatePoints = Utils.findRequiredViewAsType(source, R.id.textView_update_points, "field 'textViewUpdatePoints'", TextView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewLast = Utils.findRequiredViewAsType(source, R.id.textView_last, "field 'textViewLast'", TextView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView_drawer, "field 'imageViewDrawer' and method 'onClick'");
    target.imageViewDrawer = Utils.castView(view, R.id.imageView_drawer, "field 'imageViewDrawer'", ImageView.class);
    viewImageViewDrawer = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.imageView_edit_profile, "field 'imageViewEditProfile' and method 'onClick'");
    target.imageViewEditProfile = Utils.castView(view, R.id.imageView_edit_profile, "field 'imageViewEditProfile'", ImageView.class);
    viewImageViewEditProfile = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
    target.imageViewNotification = Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
    viewImageViewNotification = view;
    view.setOnClickListener(clickListener);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
    target.relDashboard = Utils.findRequiredViewAsType(source, R.id.rel_dashboard, "field 'relDashboard'", RelativeLayout.class);
    target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_check_points, "field 'textViewCheckPoints'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.cartBadge = Utils.findRequiredViewAsType(source, R.id.cart_badge, "field 'cartBadge'", NotificationBadge.class);
    // The search field is wired for clicks only, with no activity field, so a tap on it reaches
    // onClick the same way the icons do.
    view = Utils.findRequiredView(source, R.id.editText_search, "method 'onClick'");
    viewEditTextSearch = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.imageView_filter, "method 'onClick'");
    viewImageViewFilter = view;
    view.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws instead of passing silently, because this.target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view hierarchy be released; from here on these fields
    // read as null in the activity.
    target.imageViewCart = null;
    target.imageViewProfilePicture = null;
    target.textViewName = null;
    target.textViewMobile = null;
    target.textViewUpdatePoints = null;
    target.textViewFirst = null;
    target.textViewLast = null;
    target.layoutPhoto = null;
    target.drawerLayout = null;
    target.imageViewDrawer = null;
    target.imageViewEditProfile = null;
    target.imageViewNotification = null;
    target.mBadge = null;
    target.relDashboard = null;
    target.textViewCheckPoints = null;
    target.layoutLoading = null;
    target.swipeRefreshLayout = null;
    target.layoutParent = null;
    target.cartBadge = null;

    // Listeners are cleared through the stored views, not the activity fields, because those were
    // already nulled above.
    viewImageViewCart.setOnClickListener(null);
    viewImageViewCart = null;
    viewImageViewDrawer.setOnClickListener(null);
    viewImageViewDrawer = null;
    viewImageViewEditProfile.setOnClickListener(null);
    viewImageViewEditProfile = null;
    viewImageViewNotification.setOnClickListener(null);
    viewImageViewNotification = null;
    viewEditTextSearch.setOnClickListener(null);
    viewEditTextSearch = null;
    viewImageViewFilter.setOnClickListener(null);
    viewImageViewFilter = null;
  }
}
