/*
 * Shows a dialog that the back key cannot close, thanking the user for their tenure, with the
 * years picked out in colour in the title and a horizontal list of the campaign's rewards. show
 * builds the Dialog, binds the views into this object through ButterKnife, styles the claim
 * button, then builds the title and fills the recycler. Call show first, because dismiss,
 * setLoading, hideLoading and the click handler all use the dialog, views or campaign that show
 * sets. Both buttons report the close to the listener and dismiss. Claim then passes the
 * campaign's survey URL on and turns the loading overlay on.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.TenureAdapter;
import com.talribex.grewards.model.CampaignResponse;
import com.talribex.grewards.util.ButtonStyler;

public class TenuredDialog {
    @BindView(R.id.tv_title)
    TextView tvHeader;
    @BindView(R.id.btn_claim)
    Button btnClaim;
    @BindView(R.id.fl_loading)
    FrameLayout frameLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_tenure)
    RecyclerView rvTenure;

    /**
     * Created by setupRecycler inside show's title branch, and attached to rvTenure only after its
     * items are set.
     */
    private TenureAdapter adapter;
    private Activity activity;
    private TenuredDialogListener listener;
    /**
     * Set only in show's title branch and read by the claim click for the survey URL.
     */
    private CampaignResponse campaign;
    private Dialog dialog;

    /**
     * Callbacks to the host. onTenuredDialogClosed fires on both buttons. onSurvey fires only on
     * claim, after onTenuredDialogClosed.
     */
    public interface TenuredDialogListener{
        void onTenuredDialogClosed();
        void onSurvey(String url);
    }

    public TenuredDialog(Activity activity, TenuredDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Uses a left-to-right horizontal layout (reverse is false). It makes a fresh adapter but does
     * not attach it; show sets the items and then attaches it.
     */
    private void setupRecycler(){
        LinearLayoutManager lm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvTenure.setLayoutManager(lm);
         adapter = new TenureAdapter(activity);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Has the same effect as setLoading(false).
     */
    public void hideLoading(){
        frameLayout.setVisibility(View.GONE);
        btnClaim.setEnabled(true);
        ivClose.setEnabled(true);
    }

    public void show(CampaignResponse campaign){
        // If building, binding or showing the dialog throws, the stack trace is printed and the
        // method carries on with the styling below.
        try {
            dialog = new Dialog(activity, R.style.TenureDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_tenured_dialog);
            // With cancel turned off, the back key and outside taps do not close the dialog, so it
            // only goes away through the close and claim clicks calling dismiss.
            dialog.setCancelable(false);
            // Binding has to come after setContentView, so that the bound ids exist in the
            // dialog's content view.
            ButterKnife.bind(this, dialog);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ButtonStyler.applyPrimaryButtonStyle(activity, btnClaim, 5.0F);

        // Gives a 10 px shadow radius with no offset, in a transparent colour, and then 10 px
        // padding on every side.
        tvHeader.setShadowLayer(10, 0, 0, Color.TRANSPARENT);
        tvHeader.setPadding(10,10,10,10);

        // For tenure "5" this gives title "THANK YOU FOR BEING WITH US FOR 5 YEARS" and subString
        // "5 YEARS".
        String title = "THANK YOU FOR BEING WITH US FOR " + campaign.getTenure() + " YEARS";
        String subString = campaign.getTenure() + " YEARS";

        // The title is built to contain subString, so for usual tenure values this check passes
        // and the rest of the setup runs.
        if (title.toLowerCase().contains(subString.toLowerCase())) {
            // Lowercasing both sides makes the search ignore case. For tenure "5", the prefix is
            // 32 characters long, so mStart = 32 and mEnd = 32 + 7 = 39, which is the end of the
            // title.
            int mStart = title.toLowerCase().indexOf(subString.toLowerCase());
            int mEnd = mStart + subString.length();

            Spannable spannable = new SpannableString(title);
            // The colour is applied over [mStart, mEnd). With EXCLUSIVE_EXCLUSIVE, text inserted
            // at either edge later does not take on the colour.
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.sun)), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHeader.setText(spannable);

            this.campaign = campaign;

            // The order matters: setupRecycler creates the adapter, setItems fills it, and only
            // then is it attached to the RecyclerView.
            setupRecycler();
            adapter.setItems(campaign.getRewards());
            rvTenure.setAdapter(adapter);
        }
    }

    /**
     * While loading, the overlay is visible and both claim and close are disabled, so neither
     * click path can run again until loading is turned off.
     */
    public void setLoading(Boolean isLoading){
        if(isLoading){
            frameLayout.setVisibility(View.VISIBLE);
            btnClaim.setEnabled(false);
            ivClose.setEnabled(false);
        } else {
            frameLayout.setVisibility(View.GONE);
            btnClaim.setEnabled(true);
            ivClose.setEnabled(true);
        }
    }

    /**
     * The binding class wires both ids to this method through debouncing listeners.
     */
    @OnClick({R.id.btn_claim, R.id.iv_close})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_claim:
                // Claim runs in this order: close callback, dismiss, survey callback with the
                // stored campaign's URL, then the loading overlay is turned on in the dismissed
                // dialog.
                listener.onTenuredDialogClosed();
                this.dismiss();
                listener.onSurvey(campaign.getSurvey_url());
                setLoading(true);
                break;
            case R.id.iv_close:
                listener.onTenuredDialogClosed();
                this.dismiss();
                break;
        }
    }
}
