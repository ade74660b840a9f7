/*
 * Wires a DrawerFragment to its inflated layout with ButterKnife. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the fragment. One shared
 * debouncing click listener is attached to the seven clickable views, so all their taps reach the
 * fragment's onClick. unbind reverses this once: it clears the fragment's view fields, then
 * detaches the listeners through references kept in this binding. The constructor must run before
 * the fragment reads these fields, and unbind may be called at most once per instance.
 */
package com.talribex.grewards.view.fragments;

import android.support.v7.widget.RecyclerView;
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

/**
 * Binds the drawer header, menu list and menu rows; every clickable row goes to onClick.
 */
public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private DrawerFragment target;

  /**
   * The seven views that carry the click listener. They are kept here so unbind can still detach
   * the listener after it has nulled the fragment's own fields.
   */
  private View viewImageViewToggleProfile;
  private View viewTextViewProfile;
  private View viewTextViewSettings;
  private View viewTextViewHelpSupport;
  private View viewTextViewAddNumber;
  private View viewTextViewManageNumber;
  private View viewTextViewPoints;

  /**
   * source is the root of the inflated layout. If any id below is missing from it, or the view has
   * a different type, Utils throws and the message names the field, so a layout change that drops
   * one of these views fails here at bind time.
   */
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    // A single listener instance serves all seven views, so the fragment's onClick has to tell
    // them apart by view id. DebouncingOnClickListener swallows repeat clicks that arrive in quick
    // succession, so a fast double tap reaches onClick once.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
    // A clickable view is fetched as a plain View first. The same reference can then be cast into
    // the typed field and also saved for unbind. The description names both the field and the
    // method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.imageView_toggle_profile, "field 'imageViewToggleProfile' and method 'onClick'");
    target.imageViewToggleProfile = Utils.castView(view, R.id.imageView_toggle_profile, "field 'imageViewToggleProfile'", ImageView.class);
    viewImageViewToggleProfile = view;
    view.setOnClickListener(clickListener);
    target.imageViewProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture, "field 'imageViewProfilePicture'", ImageView.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.relDashboard = Utils.findRequiredViewAsType(source, R.id.rel_dashboard, "field 'relDashboard'", RelativeLayout.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_view_profile, "field 'textViewProfile' and method 'onClick'");
    target.textViewProfile = Utils.castView(view, R.id.textView_view_profile, "field 'textViewProfile'", TextView.class);
    viewTextViewProfile = view;
    view.setOnClickListener(clickListener);
    target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_check_points, "field 'textViewCheckPoints'", TextView.class);
    target.textViewUpdatePoints = Utils.findRequiredViewAsType(source, R.id.textView_update_points, "field 'textViewUpdatePoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_settings, "field 'textViewSettings' and method 'onClick'");
    target.textViewSettings = Utils.castView(view, R.id.textView_settings, "field 'textViewSettings'", TextView.class);
    viewTextViewSettings = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.textView_help_support, "field 'textViewHelpSupport' and method 'onClick'");
    target.textViewHelpSupport = Utils.castView(view, R.id.textView_help_support, "field 'textViewHelpSupport'", TextView.class);
    viewTextViewHelpSupport = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.textView_add_number, "field 'textViewAddNumber' and method 'onClick'");
    target.textViewAddNumber = Utils.castView(view, R.id.textView_add_number, "field 'textViewAddNumber'", TextView.class);
    viewTextViewAddNumber = view;
    view.setOnClickListener(clickListener);
    view = Utils.findRequiredView(source, R.id.textView_manage_numbers, "field 'textViewManageNumber' and method 'onClick'");
    target.textViewManageNumber = Utils.castView(view, R.id.textView_manage_numbers, "field 'textViewManageNumber'", TextView.class);
    viewTextViewManageNumber = view;
    view.setOnClickListener(clickListener);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewLast = Utils.findRequiredViewAsType(source, R.id.textView_last, "field 'textViewLast'", TextView.class);
    target.mLinearBal = Utils.findRequiredViewAsType(source, R.id.mLinearBal, "field 'mLinearBal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_points, "field 'mTextViewPoints' and method 'onClick'");
    target.mTextViewPoints = Utils.castView(view, R.id.textView_points, "field 'mTextViewPoints'", TextView.class);
    viewTextViewPoints = view;
    view.setOnClickListener(clickListener);
  }

  /**
   * Must run only once, after the fragment is done with its views. The fragment must not read any
   * bound field afterwards, because each one becomes null.
   */
  @Override
  public void unbind() {
    DrawerFragment target = this.target;
    // A second call fails loudly here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call hits the guard above even if a later step
    // throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so the old views
    // can be garbage collected once the fragment's view is destroyed.
    target.layoutHeader = null;
    target.layoutPhoto = null;
    target.imageViewToggleProfile = null;
    target.imageViewProfilePicture = null;
    target.recyclerViewMenu = null;
    target.relDashboard = null;
    target.textViewName = null;
    target.textViewMobile = null;
    target.textViewProfile = null;
    target.textViewCheckPoints = null;
    target.textViewUpdatePoints = null;
    target.textViewSettings = null;
    target.textViewHelpSupport = null;
    target.textViewAddNumber = null;
    target.textViewManageNumber = null;
    target.textViewFirst = null;
    target.textViewLast = null;
    target.mLinearBal = null;
    target.mTextViewPoints = null;

    // Removing each listener breaks the chain from view to listener to fragment. The saved views
    // are used here because the fragment's typed fields were nulled just above.
    viewImageViewToggleProfile.setOnClickListener(null);
    viewImageViewToggleProfile = null;
    viewTextViewProfile.setOnClickListener(null);
    viewTextViewProfile = null;
    viewTextViewSettings.setOnClickListener(null);
    viewTextViewSettings = null;
    viewTextViewHelpSupport.setOnClickListener(null);
    viewTextViewHelpSupport = null;
    viewTextViewAddNumber.setOnClickListener(null);
    viewTextViewAddNumber = null;
    viewTextViewManageNumber.setOnClickListener(null);
    viewTextViewManageNumber = null;
    viewTextViewPoints.setOnClickListener(null);
    viewTextViewPoints = null;
  }
}
