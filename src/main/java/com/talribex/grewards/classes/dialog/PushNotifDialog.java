/*
 * Holds the views of a product notification dialog and a click handler that closes the dialog and
 * reports a redeem action. The public listener field must be assigned before a click. When dialog
 * is null, the dismissal is skipped and only the listener is called.
 */
package com.talribex.grewards.classes.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.RefreshListener;

public class PushNotifDialog {
    @BindView(R.id.imageView_product)
    ImageView imageViewProduct;
    @BindView(R.id.textView_product_name)
    TextView textViewProductName;
    @BindView(R.id.textView_product_description)
    TextView textViewProductDescription;
    @BindView(R.id.button_redeem)
    Button buttonRedeem;
    public RefreshListener listener;
    private Dialog dialog;

    @OnClick
    public void onClick() {
        if (dialog != null) {
            dialog.dismiss();
        }
        listener.onRedeemClicked();

    }
}
