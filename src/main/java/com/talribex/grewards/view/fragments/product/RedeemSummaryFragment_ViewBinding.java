/*
 * Connects the views of a RedeemSummaryFragment's inflated layout to eighteen of the fragment's
 * fields and sends clicks on five of them to the fragment's onClick. The constructor does all the
 * binding in one pass over the source view. unbind then releases every field and listener, and it
 * may be called only once. Because click handling is attached here, the fragment's onClick must
 * switch on the view id to tell the five views apart.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedeemSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private RedeemSummaryFragment target;

  /**
   * The five private View fields exist only so unbind can remove the click listeners that were
   * attached to those views.
   */
  private View imageViewBackView;

  private View buttonConfirmView;

  private View buttonSendgiftView;

  private View buttonRemoveView;

  private View buttonEditView;

  /**
   * source must be the inflated root containing every id below. Each findRequired lookup throws if
   * an id is missing or the view has the wrong type, and the message names the field.
   */
  public RedeemSummaryFragment_ViewBinding(final RedeemSummaryFragment target, View source) {
    this.target = target;

    View view;
    // The description string mentions both the field and onClick because this view serves as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // A DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap normally
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textView_product_name, "field 'textViewProductName'", TextView.class);
    target.textViewProductDescription = Utils.findRequiredViewAsType(source, R.id.textView_product_description, "field 'textViewProductDescription'", TextView.class);
    target.textViewProductPoints = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textViewProductPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
    buttonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_gift, "field 'buttonSendgift' and method 'onClick'");
    // button_send_gift is cast to LinearLayout rather than Button, so the layout must declare a
    // LinearLayout with that id.
    target.buttonSendgift = Utils.castView(view, R.id.button_send_gift, "field 'buttonSendgift'", LinearLayout.class);
    buttonSendgiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    // textViewCheckPoints is bound to R.id.textView_points; the field name and the id differ.
    target.textViewCheckPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textView_first, "field 'textViewFirst'", TextView.class);
    target.textViewLast = Utils.findRequiredViewAsType(source, R.id.textView_last, "field 'textViewLast'", TextView.class);
    target.imageViewProfilePicture = Utils.findRequiredViewAsType(source, R.id.imageView_profile_picture, "field 'imageViewProfilePicture'", ImageView.class);
    target.textViewRemainingPoints = Utils.findRequiredViewAsType(source, R.id.textView_remainining_points, "field 'textViewRemainingPoints'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_remove, "field 'buttonRemove' and method 'onClick'");
    target.buttonRemove = Utils.castView(view, R.id.button_remove, "field 'buttonRemove'", Button.class);
    buttonRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit, "field 'buttonEdit' and method 'onClick'");
    target.buttonEdit = Utils.castView(view, R.id.button_edit, "field 'buttonEdit'", Button.class);
    buttonEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layoutSendgift is taken from the id R.id.l3, not from an id matching its name.
    target.layoutSendgift = Utils.findRequiredViewAsType(source, R.id.l3, "field 'layoutSendgift'", LinearLayout.class);
    target.textView_giftTo = Utils.findRequiredViewAsType(source, R.id.textView_giftTo, "field 'textView_giftTo'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemSummaryFragment target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field is touched, so a repeat call fails fast even if later
    // steps throw.
    this.target = null;

    target.imageViewBack = null;
    target.imageViewProduct = null;
    target.textViewProductName = null;
    target.textViewProductDescription = null;
    target.textViewProductPoints = null;
    target.buttonConfirm = null;
    target.buttonSendgift = null;
    target.textViewName = null;
    target.textViewCheckPoints = null;
    target.textViewFirst = null;
    target.textViewLast = null;
    target.imageViewProfilePicture = null;
    target.textViewRemainingPoints = null;
    target.layoutLoading = null;
    target.buttonRemove = null;
    target.buttonEdit = null;
    target.layoutSendgift = null;
    target.textView_giftTo = null;

    // Setting the listeners to null drops the anonymous listeners, each of which holds a reference
    // to the fragment.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
    buttonSendgiftView.setOnClickListener(null);
    buttonSendgiftView = null;
    buttonRemoveView.setOnClickListener(null);
    buttonRemoveView = null;
    buttonEditView.setOnClickListener(null);
    buttonEditView = null;
  }
}
