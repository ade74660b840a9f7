/*
 * Shows a redeemed voucher's image, name and code. For non-physical vouchers it also shows a link
 * to the partner's page. The voucher arrives as a sticky VoucherEvent once onStart registers on
 * the event bus. The copy button puts the code on the clipboard and then opens the voucher URL in
 * WebViewActivity. The link opens the same URL, and back goes to the host ProductActivity.
 */
package com.talribex.grewards.view.fragments.product;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.event.VoucherEvent;
import com.talribex.grewards.listeners.ProductHost;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoucherFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set only when the host is a ProductActivity, which is stored as a ProductHost.
     */
    private ProductHost listener;
    /**
     * Null until the first VoucherEvent arrives, and read by the click handling.
     */
    private VoucherData voucher;
    EventBus eventBus = EventBus.getDefault();

    @BindView(R.id.btn_view_code) Button btnViewCode;
    @BindView(R.id.tv_voucher_link) TextView tvVoucherLink;
    @BindView(R.id.tv_voucher_name) TextView tvVoucherName;
    @BindView(R.id.btn_voucher_code) EditText btnVoucherCode;
    @BindView(R.id.iv_voucher_image) ImageView ivVoucherImage;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof ProductActivity)
        {
            listener = (ProductActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tenured_voucher, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Any pending sticky VoucherEvent is delivered during this call, after onCreateView has
        // bound the views.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with onStart, so a restart receives the sticky event again and redraws the
        // voucher.
        eventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the listener set on the link during binding. Link taps then reach onClick
        // directly instead of through the debouncing listener.
        tvVoucherLink.setOnClickListener(this);
    }

    /**
     * Each case returns, so no case falls through into the next.
     */
    @Override
    @OnClick({R.id.imageView_back, R.id.btn_copy_code, R.id.tv_voucher_link})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageView_back:
                listener.onBackClicked();
                return;
            case R.id.btn_copy_code:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service, the method returns before copying or opening the
                // page.
                if (clipboard == null)
                {
                    return;
                }
                // The clip has no label. The code is copied before the page opens, so it can be
                // pasted there.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, voucher.getCode()));
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL", voucher.getUrl());
                startActivity(intent);
                return;
            case R.id.tv_voucher_link:
                // Opens the same URL as the copy path, without copying anything.
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("URL", voucher.getUrl());
                startActivity(i);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVoucherEvent(VoucherEvent event)
    {
        voucher = event.getVoucherData();

        // Only the exact lowercase "physical" hides the link and the code button. Any other type
        // shows both along with the shop text. voucher_type must not be null.
        if (voucher.getVoucher_type().equals("physical"))
        {
            tvVoucherLink.setVisibility(View.GONE);
            btnViewCode.setVisibility(View.GONE);
        }else
        {
            tvVoucherLink.setVisibility(View.VISIBLE);
            btnViewCode.setVisibility(View.VISIBLE);

            tvVoucherLink.setVisibility(View.VISIBLE);
            tvVoucherLink.setText(buildShopLinkText(voucher.getPartner_name()));
        }

        // The image loads only when the thumbnail path is non-empty. Otherwise the layout's image
        // stays.
        if (StringUtils.isNotEmpty(voucher.getThumbnail()))
        {
            Picasso.with(getActivity()).load(voucher.getThumbnail()).into(ivVoucherImage);
        }

        tvVoucherName.setText(voucher.getReward_name());
        btnVoucherCode.setText(voucher.getCode());
    }

    /**
     * On API 21 and above, partner name "ABC" gives "SHOP NOW at ABC" with the whole string bold.
     * Below that it returns an empty builder, so the link shows no text. A null partner name gives
     * "SHOP NOW at null".
     */
    private SpannableStringBuilder buildShopLinkText(String partner_name)
    {
        StyleSpan styleSpan;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            styleSpan = new StyleSpan(Typeface.BOLD);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end from taking the
            // bold style.
            builder.append("SHOP NOW at " + partner_name, styleSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}
