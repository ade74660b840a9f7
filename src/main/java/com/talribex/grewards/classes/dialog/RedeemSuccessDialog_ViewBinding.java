/*
 * Binds a RedeemSuccessDialog to its layout. It finds nine views by id and stores them in the
 * dialog's fields. It also attaches click forwarding on the got-it button and both share text
 * views, all to the same onClick with the clicked view. unbind clears every field and those three
 * listeners, and may be called only once.
 */
package com.talribex.grewards.classes.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class RedeemSuccessDialog_ViewBinding implements Unbinder {
  private RedeemSuccessDialog target;

  /**
   * References to the three clickable views, kept apart from the target so their listeners can be
   * removed in unbind.
   */
  private View viewButtonGotIt;

  private View viewShareCart;

  private View viewShare;

  public RedeemSuccessDialog_ViewBinding(final RedeemSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or has the
    // wrong view type. So a layout without one of these ids cannot be bound.
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageView_product, "field 'imageViewProduct'", ImageView.class);
    target.imageView_holder = Utils.findRequiredViewAsType(source, R.id.imageView_holder, "field 'imageView_holder'", ImageView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'textViewDescription'", TextView.class);
    target.textViewJustAMoment = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textViewJustAMoment'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_got_it, "field 'buttonGotIt' and method 'onClick'");
    target.buttonGotIt = Utils.castView(view, R.id.button_got_it, "field 'buttonGotIt'", Button.class);
    viewButtonGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Cart share and plain share have separate listeners but reach the same onClick, where both
    // end in onShare.
    view = Utils.findRequiredView(source, R.id.textView_share_cart, "field 'textView_share_cart' and method 'onClick'");
    target.textView_share_cart = Utils.castView(view, R.id.textView_share_cart, "field 'textView_share_cart'", TextView.class);
    viewShareCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_share, "field 'textView_share' and method 'onClick'");
    target.textView_share = Utils.castView(view, R.id.textView_share, "field 'textView_share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  public void unbind() {
    RedeemSuccessDialog target = this.target;
    // A second unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProduct = null;
    target.imageView_holder = null;
    target.textViewDescription = null;
    target.textViewJustAMoment = null;
    target.textViewTitle = null;
    target.buttonGotIt = null;
    target.mRecyclerView = null;
    target.textView_share_cart = null;
    target.textView_share = null;

    // Listeners are detached through the saved views, because the target's fields were cleared
    // just above.
    viewButtonGotIt.setOnClickListener(null);
    viewButtonGotIt = null;
    viewShareCart.setOnClickListener(null);
    viewShareCart = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
