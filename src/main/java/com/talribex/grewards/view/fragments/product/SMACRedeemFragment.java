/*
 * Shows a redeem form for one product in one of two modes: an account number entry, or, for
 * campaign products, a gift form with mobile, from and to fields. Product data arrives through a
 * sticky EventBus event that is delivered once onStart registers the fragment. That event picks
 * the mode, pre-fills any saved account number, shows the API settings' texts and caps the card
 * number length. On proceed, the campaign mode validates the gift fields and calls
 * presenter.addCard before going back. Otherwise the card number is passed to the hosting
 * ProductActivity. The presenter reports back through the MessageView methods showProgress and
 * showMessage.
 */
package com.talribex.grewards.view.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.ProductDetailHolder;
import com.talribex.grewards.listeners.ProductActionListener;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.presenter.product.CardPresenter;
import com.talribex.grewards.prefs.ProductPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.LogoutDialogHandler;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.contract.MessageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMACRedeemFragment extends Fragment implements CustomDialog.DialogActionListener, MessageView{
  @BindView(R.id.textView_points_needed)
  TextView textViewPointsNeeded;


  @BindView(R.id.textView_mobile)
  TextView textViewMobile;


  @BindView(R.id.imageView_close)
  ImageView imageViewClose;

  @BindView(R.id.editText_card_number)
  EditText editTextCardNumber;

  @BindView(R.id.button_proceed)
  Button buttonProceed;

  @BindView(R.id.layout_loading)
  RelativeLayout layoutLoading;

  @BindView(R.id.textView_error)
  TextView textViewError;

  private String defaultText = "";
  /**
   * Set from the product's api_settings account_length when the event arrives; it is used for the
   * input length cap and for the error text, and stays 0 before that.
   */
  private int accountLength = 0;

  @BindView(R.id.customTextViewBold)
  TextView customTextViewBold;

  @BindView(R.id.textView_help)
  TextView customTextViewHelp;


  private Activity activity;
  private CardPresenter presenter;
  private CustomDialog customDialog;
  private LogoutDialogHandler logoutDialogHandler;
  private Data productData;
  /**
   * Assigned in onAttach only when the host is a ProductActivity; used for back navigation and for
   * handing over card numbers.
   */
  private ProductActionListener callback;
  /**
   * The process-wide default bus; registered in onStart and unregistered in onStop.
   */
  EventBus eventBus = EventBus.getDefault();

  @BindView(R.id.layout_gift)
  LinearLayout layout_gift;

  @BindView(R.id.editText_mobile)
  EditText editText_mobile;

  @BindView(R.id.editText_from)
  EditText editText_from;

  @BindView(R.id.editText_to)
  EditText editText_to;

  @BindView(R.id.layout_points)
  LinearLayout layout_points;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = getActivity();

    View view = inflater.inflate(R.layout.fragment_smac_redeem, container, false);
    // Binding has to run before styling and initDependencies, because buttonProceed and the other
    // view fields are null until ButterKnife.bind fills them.
    ButterKnife.bind(SMACRedeemFragment.this, view);

    ButtonStyler.applyPrimaryButtonStyle(activity, buttonProceed, 0.0F);

    // Dependencies must exist before populateMobileNumber, which uses logoutDialogHandler.
    initDependencies();
    populateMobileNumber();
    checkConnection();
    return view;
  }

  /**
   * The presenter gets this fragment as its MessageView, so its progress and message callbacks
   * land in showProgress and showMessage here; the dialog reports button presses to onButtonClick.
   */
  private void initDependencies() {
    SmsSender smsSender = new SmsSender(activity);
    presenter = new CardPresenter(SMACRedeemFragment.this);
    presenter.setSmsSender(smsSender);
    customDialog = new CustomDialog(activity, SMACRedeemFragment.this);
    logoutDialogHandler = new LogoutDialogHandler(activity);
  }

  /**
   * Calls checkCacheCleared and ignores its boolean result; whatever it does beyond returning is
   * handled inside LogoutDialogHandler.
   */
  private void checkConnection() {
    logoutDialogHandler.checkCacheCleared();
  }

  private void populateMobileNumber() {
    // The saved mobile number is shown only when checkCacheCleared returns false; otherwise
    // textViewMobile keeps its layout text.
    if (!logoutDialogHandler.checkCacheCleared())
      textViewMobile.setText(UserPreferences.getMobile(activity));
  }

  /**
   * Covers only the close icon, the card number field and the proceed button; the gift input
   * fields are left as they are.
   */
  private void setInputsEnabled(boolean isEnabled) {
    imageViewClose.setEnabled(isEnabled);
    editTextCardNumber.setEnabled(isEnabled);
    buttonProceed.setEnabled(isEnabled);
  }

  /**
   * Replaces any existing filters with a single LengthFilter; for example, with length 16 any
   * typed or pasted text past the 16th character is cut off.
   */
  public void setCardNumberLength(int length) {
    InputFilter[] filters = new InputFilter[1];
    filters[0] = new InputFilter.LengthFilter(length);
    editTextCardNumber.setFilters(filters);
  }

  // Locks the inputs and shows the loading overlay.
  @Override
  public void showProgress() {
    setInputsEnabled(false);
    layoutLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void showMessage(String message) {
    setInputsEnabled(true);
    layoutLoading.setVisibility(View.GONE);
    textViewError.setText(message);
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction buttons) {

  }

  @OnClick({R.id.button_proceed, R.id.imageView_close})
  public void onClick(View view) {
    // Both ids come from the @OnClick binding, so no other view reaches this switch.
    switch (view.getId()) {
      case R.id.button_proceed:

        submitRedeem();

        break;
      case R.id.imageView_close:
        callback.onBackClicked();
        break;
    }
  }

  /**
   * Reads productData, so it relies on onRedeemSummaryEvent having run first.
   */
  private void submitRedeem()
  {

    // The mode is chosen by comparing useApi with the campaign string resource, the same test
    // onRedeemSummaryEvent uses to show the gift layout.
    if(productData.getUseApi().equals(getString(R.string.campaign)))
    {
      String s_mobile = editText_mobile.getText().toString();
      String s_from = editText_from.getText().toString();
      String s_to = editText_to.getText().toString();

      // Exactly ten characters are required; for example, "9171234567" passes this check, while an
      // 11-character entry such as "09171234567" is rejected.
      if (!(s_mobile.length() == 10))
      {
        customDialog.setTitle(true,"Whoops!");
        customDialog.showMessage("Please make sure the mobile number you entered has 10 digits.");
      }
      else
      {
        // The validator is given the number with a leading "0", so "9171234567" is checked as
        // "09171234567". A failure reuses the ten-digit message.
        if (CommonUtils.isValidPhone("0"+s_mobile))
        {
          // Because of the length check the mobile is already non-empty; in effect this requires
          // the from and to fields to be filled.
          if (StringUtils.isNotEmpty(s_mobile)
                  && StringUtils.isNotEmpty(s_from)
                  && StringUtils.isNotEmpty(s_to)) {

            ProductPreferences.saveRateGift(activity, true);

            // The third argument joins the three inputs with single spaces, so mobile
            // "9171234567", from "FROM" and to "TO" become "9171234567 FROM TO".
            presenter.addCard(productData.getSendTo(), productData.getKeyword(),s_mobile+" "+s_from+" "+s_to);

            textViewError.setText("");
            // Navigation back happens right after addCard is called, without waiting for any
            // result from the presenter.
            callback.onBackClicked();
          }
          else
          {
            customDialog.setTitle(true,"Whoops!");
            customDialog.showMessage("Please provide all required information.");
          }
        }
        else
        {
          customDialog.setTitle(true,"Whoops!");
          customDialog.showMessage("Please make sure the mobile number you entered has 10 digits.");
        }
      }
    }
    else
    {
      // Only emptiness is checked here; the maximum length is already enforced by the filter set
      // from accountLength.
      String cardNumber = editTextCardNumber.getText().toString();
      if (StringUtils.isNotEmpty(cardNumber)) {
        callback.onCardNumberEntered(productData, cardNumber);
      } else {
        customDialog.setTitle(true, "Whoops!");
        // With accountLength 16 this reads "Account number should be 16 digits".
        customDialog.showMessage("Account number should be " + accountLength + " digits");
      }
    }
  }

  /**
   * sticky = true means the most recent ProductDetailHolder posted before registration is
   * delivered as soon as onStart registers, and MAIN keeps the view updates on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onRedeemSummaryEvent(ProductDetailHolder event) {
    // get the event object
    productData = event.getProduct();
    if(productData.getUseApi().equals(getString(R.string.campaign)))
    {
      // The gift fields are cleared on each event, so values left from an earlier product do not
      // carry over.
      editText_mobile.setText("");
      editText_from.setText("");
      editText_to.setText("");
      showGiftLayout();
    }
    else
    {
      // Only air_asia and sm_advantage pre-fill from saved preferences (or clear the field); any
      // other non-campaign value leaves editTextCardNumber as it was.
      if(productData.getUseApi().equals("air_asia"))
      {
        if(StringUtils.isNotEmpty(ProductPreferences.getAirasiaAccountNumber(activity)))
        {
          editTextCardNumber.setText(ProductPreferences.getAirasiaAccountNumber(activity));
        }
        else
        {
          editTextCardNumber.setText("");
        }
      }
      else if(productData.getUseApi().equals("sm_advantage"))
      {
        if(StringUtils.isNotEmpty(ProductPreferences.getSmacAccountNumber(activity)))
        {
          editTextCardNumber.setText(ProductPreferences.getSmacAccountNumber(activity));
        }
        else
        {
          editTextCardNumber.setText("");
        }
      }

      showPointsLayout();
    }

    // The points, message and help texts are set in both modes.
    textViewPointsNeeded.setText(String.valueOf(event.getProduct().getPoints()));
    customTextViewBold.setText(productData.getApi_settings().getMessage());
    customTextViewHelp.setText(productData.getApi_settings().getHelp_text());

    // parseInt throws NumberFormatException unless account_length is an integer string; "10", for
    // example, caps the card number at 10 characters.
    accountLength = Integer.parseInt(productData.getApi_settings().getAccount_length());
    setCardNumberLength(accountLength);
  }

  /**
   * The gift layout and the points layout are shown one at a time; each method hides the other's
   * views.
   */
  private void showGiftLayout()
  {
    layout_gift.setVisibility(View.VISIBLE);
    layout_points.setVisibility(View.GONE);
    editTextCardNumber.setVisibility(View.GONE);
  }

  private void showPointsLayout()
  {
    layout_gift.setVisibility(View.GONE);
    textViewPointsNeeded.setVisibility(View.VISIBLE);
    editTextCardNumber.setVisibility(View.VISIBLE);
    layout_points.setVisibility(View.VISIBLE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ProductActivity) {
      callback = (ProductActivity) context;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Presenter start and stop follow onResume and onPause, while EventBus registration follows
    // onStart and onStop.
    presenter.onStart();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.onStop();
  }

  @Override
  public void onStart() {
    super.onStart();
    // This will make this Fragment listening for event published through the EventBus object.
    eventBus.register(this);
  }

  @Override
  public void onStop() {
    // You have to unregister to EventBus when the fragment will not be visible anymore.
    eventBus.unregister(this);
    super.onStop();
  }
}
