/*
 * Renders one page of the treat pager: a single treat's name, description and thumbnail, plus a
 * button that asks the parent fragment to redeem it. newInstance stores the treat and its position
 * as arguments. onCreateView reads them back and binds them to the views, and a click reports both
 * to the parent found in onAttach.
 */
package com.talribex.grewards.view.fragments.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.listeners.RedeemListener;
import com.talribex.grewards.model.product.FreeData;
import com.talribex.grewards.util.ButtonStyler;
import com.talribex.grewards.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FreeTreatsItemFragment extends Fragment implements CustomDialog.DialogActionListener
{
    private RedeemListener listener;
    private FreeData freeData;

    @BindView(R.id.layout_regular_item) LinearLayout layoutRegularItem;
    @BindView(R.id.textView_regular_product_name) TextView textViewRegularName;
    @BindView(R.id.textView_regular_product_description) TextView textViewRegularDescription;
    @BindView(R.id.textView_points) TextView textViewPoints;
    @BindView(R.id.textView_points_label) TextView textViewPointsLabel;
    @BindView(R.id.textView_regular_product_validity) TextView textViewValidityPeriod;
    @BindView(R.id.imageView_product) ImageView imageViewProduct;
    @BindView(R.id.btn_view_code) Button btnViewCode;
    @BindView(R.id.imageView_location) ImageView imageViewLocation;

    /**
     * The treat must be Serializable to go into the Bundle. position comes back unchanged with the
     * redeem click, so the parent can tell which page sent it.
     */
    public static FreeTreatsItemFragment newInstance(FreeData treat, int position)
    {
        FreeTreatsItemFragment freeTreatsItemFragment = new FreeTreatsItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", treat);
        args.putInt("index", position);
        freeTreatsItemFragment.setArguments(args);
        return freeTreatsItemFragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Redemption is handled by the hosting pager fragment
        if (getParentFragment() instanceof RedeemListener)
        {
            listener = (RedeemListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_free_treats_item, container, false);
        ButterKnife.bind(this, view);
        CustomDialog customDialog = new CustomDialog(getActivity(), this);

        // Relies on the arguments that newInstance sets.
        Bundle bundle = getArguments();
        freeData = (FreeData) bundle.getSerializable("product");
        bindTreat(freeData);
        return view;
    }

    /**
     * The button style and the hidden points label are applied even when data is null. Otherwise
     * the reward must be present, because getReward is dereferenced for the thumbnail, name and
     * description.
     */
    private void bindTreat(FreeData data)
    {
        ButtonStyler.applyPrimaryButtonStyle(getActivity(), btnViewCode, 5.0F);
        textViewPointsLabel.setVisibility(View.GONE);

        if (data != null)
        {
            String path = data.getReward().getThumbnail();

            if (StringUtils.isNotEmpty(path))
            {
                // fit waits until the ImageView is measured and resizes the image to that size.
                // centerCrop then fills the box and trims whatever overflows.
                RequestCreator requestCreator = Picasso.with(getActivity()).load(path);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(imageViewProduct);
            }

            layoutRegularItem.setVisibility(View.VISIBLE);
            textViewRegularName.setText(data.getReward().getName());

            // A null description leaves whatever text the layout gives this view.
            if (data.getReward().getDescription() != null)
            {
                textViewRegularDescription.setText(data.getReward().getDescription());
            }
        }
    }

    @OnClick(R.id.btn_view_code)
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_view_code)
        {
            // Sends the treat kept from onCreateView and the "index" argument to the parent
            // listener.
            listener.onRedeemClick(freeData, getArguments().getInt("index"));
        }
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction event)
    {

    }
}
