/*
 * Presents a non-cancelable confirmation after a redemption, built from a RedeemSuccess model, and
 * reports taps to an ActionListener. show sizes the window to most of the screen and sets which
 * views are visible. It waits until the image view has been measured before loading the product
 * image, then fills the description from buildDescription. Each of the three clickable views
 * dismisses the dialog before the listener hears of it, and both share views lead to onShare.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.RoundedCornersTransformation;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;

public class RedeemSuccessDialog {


  private Dialog dialog;
  private RedeemSuccess redeemSuccess;
  private ActionListener listener;
  private Activity activity;
  /**
   * Measured size of the product image view, filled in just before its first draw and passed to
   * the rounded-corner transformation.
   */
  private int imageHeight;
  private int imageWidth;

  public interface ActionListener {

    public void onGotIt();
    public void onShare();

  }

  @BindView(R.id.textView_description) TextView textViewDescription;
  @BindView(R.id.textView_title) TextView textViewTitle;
  @BindView(R.id.button_got_it) Button buttonGotIt;
  @BindView(R.id.imageView_product) ImageView imageViewProduct;
  @BindView(R.id.imageView_holder) ImageView imageView_holder;
  @BindView(R.id.textView_share) TextView textView_share;
  @BindView(R.id.textView_share_cart) TextView textView_share_cart;
  @BindView(R.id.textView) TextView textViewJustAMoment;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

  public RedeemSuccessDialog(Activity activity, RedeemSuccess redeemSuccess, ActionListener listener) {
    this.activity = activity;
    this.redeemSuccess = redeemSuccess;
    this.listener = listener;
  }

  public void show() {

    try {

      dialog = new Dialog(activity, R.style.CustomDialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_redeem_success);
      dialog.setCancelable(false);
      ButterKnife.bind(this, dialog);

      Window window = dialog.getWindow();

      // The window is 95% of display width and 99% of display height, cut to int. A 1080 by 1920
      // display gives 1026 by 1900, since 1900.8 is truncated.
      int width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.95);
      int height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.99);
      window.setLayout(width, height);

      // Only the single-product layout is used here. The title, the list and the cart share link
      // stay hidden, while the share link and both product images show.
      textViewTitle.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.GONE);
      textView_share_cart.setVisibility(View.GONE);

      textView_share.setVisibility(View.VISIBLE);
      imageViewProduct.setVisibility(View.VISIBLE);
      imageView_holder.setVisibility(View.VISIBLE);

      final String imageUrl = redeemSuccess.getImage();
      // A null URL skips the image entirely. An empty URL still installs the listener but loads
      // nothing.
      if (imageUrl != null) {
        // Wait for layout so the image can be sized to the measured view
        imageViewProduct.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {

              @Override
              public boolean onPreDraw() {
                // Removing the listener first makes it run once, so the image is not reloaded on
                // every later draw.
                imageViewProduct.getViewTreeObserver().removeOnPreDrawListener(this);
                imageHeight = imageViewProduct.getMeasuredHeight();
                imageWidth = imageViewProduct.getMeasuredWidth();

                if (StringUtils.isNotEmpty(imageUrl)) {

                  // The measured height and width go to the transformation in that order.
                  Picasso.with(activity)
                      .load(imageUrl)
                      .transform(new RoundedCornersTransformation(imageHeight, imageWidth))
                      .into(imageViewProduct);
                }

                // Returning true lets the current draw go ahead.
                return true;
              }
            });
      }


      ButtonStyler.applyPrimaryButtonStyle(activity, buttonGotIt, 5.0F);

      textViewDescription.setText(buildDescription());

      if (!activity.isFinishing()) dialog.show();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private SpannableStringBuilder buildDescription() {

    SpannableStringBuilder ssb = new SpannableStringBuilder();
    if (redeemSuccess.getRedeemSuccessEnum() != ProductGroup.MERCHANT) {
      redeemSuccess.getRedeemSuccessEnum();
      ProductGroup productGroup = ProductGroup.REGULAR;
    }

    // The wording depends on a stored preference. Cart redemptions get a wait-for-confirmation
    // message, and all others get a message-will-arrive one. In both cases the getSendTo value is
    // set in bold between plain text.
    if (ProductPreferences.isRedeemInCart(activity)) {

      SpannableString ss1 = new SpannableString("We have received your redemption request. Please wait for the confirmation messages from ");

      ssb.append(ss1);

      SpannableString ss2 = new SpannableString(redeemSuccess.getSendTo());
      // The bold span covers the whole getSendTo text, from index 0 to its length.
      // EXCLUSIVE_EXCLUSIVE stops text appended next to it, such as ss3, from turning bold.
      ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, redeemSuccess.getSendTo().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      ssb.append(ss2);

      SpannableString ss3 = new SpannableString(" to know the status of your requests. ");
      ssb.append(ss3);


    } else {

      SpannableString ss1 = new SpannableString("A message from ");

      ssb.append(ss1);

      SpannableString ss2 = new SpannableString(redeemSuccess.getSendTo());
      ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, redeemSuccess.getSendTo().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      ssb.append(ss2);

      SpannableString ss3 = new SpannableString(" will arrive shortly. Hang on! ");
      ssb.append(ss3);

    }

    return ssb;
  }

  @OnClick({R.id.button_got_it, R.id.textView_share, R.id.textView_share_cart})
  public void onClick(View v) {

    // Dismissal happens before the switch, so every handled view closes the dialog first.
    if (dialog != null) dialog.dismiss();

    switch (v.getId()) {
      case R.id.button_got_it:
        listener.onGotIt();
        break;
      case R.id.textView_share:
        listener.onShare();
        break;
      case R.id.textView_share_cart:
        listener.onShare();
        break;
    }
  }
}
