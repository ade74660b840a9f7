/*
 * Connects a wishlist row's views to its holder and sends taps on three of them to the holder's
 * single onClick. The constructor fills ten view fields from the inflated row. It also installs
 * listeners on the redeem button, the add to cart button and the delete icon. Each listener passes
 * the tapped view, whose id the holder uses to choose an action. unbind clears the fields and the
 * three listeners and may run only once.
 */
package com.talribex.grewards.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.talribex.grewards.R;

public class WishlistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WishlistAdapter.ViewHolder target;

  private View redeemView;

  private View addCartView;

  private View deleteView;

  public WishlistAdapter$ViewHolder_ViewBinding(final WishlistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.mPointsRemaining = Utils.findRequiredViewAsType(source, R.id.textView_points_remaining, "field 'mPointsRemaining'", TextView.class);
    // The view is looked up once as a plain View to carry the listener, then cast to Button for
    // the field; a view of another type makes the cast throw with the quoted field name.
    view = Utils.findRequiredView(source, R.id.button_redeem, "field 'mRedeem' and method 'onClick'");
    target.mRedeem = Utils.castView(view, R.id.button_redeem, "field 'mRedeem'", Button.class);
    // The raw view is kept so unbind can detach its listener after the holder's field has been
    // cleared.
    redeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This follows the same pattern as the redeem button, using the add to cart id.
    view = Utils.findRequiredView(source, R.id.button_add_cart, "field 'mAddtoCart' and method 'onClick'");
    target.mAddtoCart = Utils.castView(view, R.id.button_add_cart, "field 'mAddtoCart'", Button.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", RoundCornerProgressBar.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'mPoints'", TextView.class);
    target.mRewardPoints = Utils.findRequiredViewAsType(source, R.id.textView_reward_points, "field 'mRewardPoints'", TextView.class);
    // The container for the points-remaining section comes from the id l1.
    target.linearPointsRemaining = Utils.findRequiredViewAsType(source, R.id.l1, "field 'linearPointsRemaining'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = Utils.castView(view, R.id.imageView_delete, "field 'mDelete'", ImageView.class);
    deleteView = view;
    // Like the two buttons, the delete icon reaches onClick with itself as the tapped view, so its
    // id selects the delete action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WishlistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of clearing again.
    this.target = null;

    target.imageViewIcon = null;
    target.textViewName = null;
    target.mPointsRemaining = null;
    target.mRedeem = null;
    target.mAddtoCart = null;
    target.mProgressBar = null;
    target.mPoints = null;
    target.mRewardPoints = null;
    target.linearPointsRemaining = null;
    target.mDelete = null;

    // Each listener is removed from its kept view, so the row holds no reference back to the
    // holder.
    redeemView.setOnClickListener(null);
    redeemView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
