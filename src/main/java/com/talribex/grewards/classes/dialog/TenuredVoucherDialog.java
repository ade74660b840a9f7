/*
 * Builds and shows a voucher dialog the moment it is constructed; the back key cannot close it,
 * and it works in two stages switched by the claimed flag. A first claim click hands the voucher
 * to listener.onClaim and turns on the loading overlay. showVoucher moves to the claimed stage: it
 * hides the title, shows the open gift box and footer, relabels the button "Use now" and writes
 * partner name and expiry into the description. After that, claim passes the voucher UUID to
 * onUseVoucher. Close reports onClose and dismisses. The overlay stays on after a claim click
 * until setLoading(false) or hideLoading is called.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.model.TenureClaimVoucherData;
import com.talribex.grewards.model.TenureVoucherResponse;

public class TenuredVoucherDialog {
    @BindView(R.id.tv_title)
    TextView tvHeader;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_claim)
    Button btnClaim;
    @BindView(R.id.fl_loading)
    FrameLayout frameLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    @BindView(R.id.iv_gift_box)
    ImageView ivGiftBox;

    private TenuredVoucherDialogListener listener;
    private Dialog dialog;
    private TenureVoucherResponse voucher;
    /**
     * Starts false and is set only by showVoucher. It decides whether the claim button fires
     * onClaim or onUseVoucher.
     */
    private boolean claimed = false;

    public interface TenuredVoucherDialogListener{
        void onClose();
        void onUseVoucher(String uuid);
        void onClaim(TenureVoucherResponse voucher);
    }

    /**
     * Builds, binds and displays the dialog for the voucher, which the claim and use buttons hand
     * on.
     */
    public TenuredVoucherDialog(Activity activity, TenureVoucherResponse voucher, TenuredVoucherDialogListener listener) {
        this.listener = listener;
        this.voucher = voucher;
        dialog = new Dialog(activity, R.style.TenureDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_tenured_voucher_dialog);
        // With cancel turned off, only the close click, through dismiss, closes the dialog.
        dialog.setCancelable(false);
        // Binding happens after setContentView, so the views exist before any method below uses
        // them.
        ButterKnife.bind(this, dialog);
        dialog.show();
    }

    /**
     * On API 21 and above this returns "You have received a  " followed by the partner name plus "
     * voucher code" in bold. On older versions it returns an empty builder.
     */
    private SpannableStringBuilder buildTitle() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        // The gate is needed because the append overload that takes a span and flags exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableBuilder.append("You have received a  ")
                    .append(voucher.getData().getPartnerName() + " voucher code", boldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableBuilder;
    }

    /**
     * Returns " valid until " followed by the expiry in bold. It is empty below API 21 for the
     * same reason as buildTitle.
     */
    private SpannableStringBuilder buildExpiryText() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableBuilder.append(" valid until ")
                    .append(voucher.getData().getVoucherExpiry(), boldSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableBuilder;
    }

    public void showVoucher(TenureClaimVoucherData data){
        // Set first, so that the next claim click takes the use-voucher path.
        claimed = true;
        tvHeader.setVisibility(View.GONE);
        ivGiftBox.setImageResource(R.drawable.openbox);
        tvFooter.setVisibility(View.VISIBLE);
        btnClaim.setText("Use now");
        tvFooter.setText("Codes are automatically stored in your voucher wallet.");
        // The two parts are joined into one line. For partner P and expiry E this reads "You have
        // received a  P voucher code valid until E", with "P voucher code" and "E" in bold.
        tvDesc.setText(this.buildTitle().append(this.buildExpiryText()));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hideLoading(){
        frameLayout.setVisibility(View.GONE);
        btnClaim.setEnabled(true);
        ivClose.setEnabled(true);
    }

    /**
     * Visible overlay means claim and close are both disabled. Hidden overlay means both are
     * enabled again.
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

    @OnClick({R.id.btn_claim, R.id.iv_close})
    public void onClick(View view) {

        // The claim click does not dismiss the dialog. It leaves the overlay on for the host to
        // clear.
        switch (view.getId()) {
            case R.id.btn_claim:

                if(claimed){
                    listener.onUseVoucher(voucher.getData().getVoucherUuid());
                } else {
                    listener.onClaim(voucher);
                }
                // The overlay turns on after either callback, so a repeat tap on claim cannot fire
                // a second callback.
                setLoading(true);
                break;
            case R.id.iv_close:
                listener.onClose();
                this.dismiss();
                break;
        }
    }
}
