/*
 * Shows one voucher as a page item. newInstance packs the voucher and its position into the
 * fragment arguments, onCreateView binds the layout and reads the voucher back, and
 * bindVoucherData fills in the banner, name and HTML description. A tap on the view-code button
 * sends that voucher and index up to the parent fragment through the ProgressView listener picked
 * up in onAttach.
 */
package com.talribex.grewards.view.fragments.product;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.ProgressView;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class VoucherItemFragment extends Fragment implements CustomDialog.DialogActionListener {

  @BindView(R.id.layout_regular_item)
  LinearLayout layoutRegularItem;
  @BindView(R.id.textView_regular_product_name)
  TextView textViewRegularName;
  @BindView(R.id.textView_regular_product_description)
  TextView textViewRegularDescription;
  @BindView(R.id.textView_points)
  TextView textViewPoints;
  @BindView(R.id.textView_points_label)
  TextView textViewPointsLabel;
  @BindView(R.id.textView_regular_product_validity)
  TextView textViewValidityPeriod;
  @BindView(R.id.imageView_product)
  ImageView imageViewProduct;
  @BindView(R.id.btn_view_code)
  Button btnViewCode;
  @BindView(R.id.imageView_location)
  ImageView imageViewLocation;

  VoucherData voucherData;
  private ProgressView listener;

  /**
   * Arguments survive fragment re-creation, so the voucher is stored as a Serializable under
   * "product" and the index under "index", the keys that onCreateView and onClick read back.
   */
  public static VoucherItemFragment newInstance(VoucherData product, int index) {
    Bundle args = new Bundle();
    args.putSerializable("product", product);
    args.putInt("index", index);

    VoucherItemFragment myFragment = new VoucherItemFragment();
    myFragment.setArguments(args);

    return myFragment;
  }

  /**
   * Styling the button and hiding the points label happen even when data is null. Only the
   * voucher-specific views depend on data, and for a null voucher the regular item layout keeps
   * the visibility its layout gives it.
   */
  private void bindVoucherData(VoucherData data) {
    ButtonStyler.applyPrimaryButtonStyle(requireActivity(), btnViewCode, 5.0F);
    textViewPointsLabel.setVisibility(View.GONE);

    if (data != null) {
      String image = data.getBanner();

      // The banner is fetched only for a non-empty URL, then scaled to 320 by 320 and
      // center-cropped so the image fills the square without stretching.
      if (StringUtils.isNotEmpty(image)) {
        RequestCreator requestCreator = Picasso.with(requireActivity()).load(image);
        requestCreator.resize(320, 320);
        requestCreator.centerCrop();
        requestCreator.into(imageViewProduct);
      }
      layoutRegularItem.setVisibility(View.VISIBLE);
      textViewRegularName.setText(data.getReward_name());

      // Html.fromHtml turns the markup in the description into styled text; a null description
      // leaves whatever text the view already had.
      if (data.getDescription() != null) {
        textViewRegularDescription.setText(Html.fromHtml(data.getDescription()));
      }
    }
  }

  @Override
  public void onButtonClick(CustomDialog.ButtonAction event) {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The listener is set only when the object from getParentFragment() implements ProgressView; otherwise it
    // stays null and onClick would fail on a code-button tap.
    if (getParentFragment() instanceof ProgressView) {
      listener = (ProgressView) getParentFragment();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tenured_view_item, container, false);
    ButterKnife.bind(this, view);

    GlobeRewardsApplication mAnalyticsHelper = ((GlobeRewardsApplication) requireActivity().getApplication()).getAnalytics();

    CustomDialog dialog = new CustomDialog(requireActivity(), this);

    voucherData = (VoucherData) getArguments().getSerializable("product");

    bindVoucherData(voucherData);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @OnClick
  public void onClick(View view) {
    // Only the view-code button is handled, and the index comes from the arguments rather than
    // from a field.
    if (view.getId() == R.id.btn_view_code) {
      listener.onViewVoucherCode(voucherData, getArguments().getInt("index"));
    }
  }
}
