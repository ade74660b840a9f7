/*
 * Connects a RedeemCartFragment to the views in its inflated layout. The constructor looks up each
 * required id and stores the view in the fragment's field. For three of those views it also
 * attaches a click listener that calls the fragment's onClick with the tapped view. Those three
 * views are kept here so unbind can later detach the listeners; unbind may run only once, and
 * afterwards the fragment's view fields are null.
 */
package com.talribex.grewards.view.fragments.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

/**
 * Binds RedeemCartFragment's list, totals and buttons, and routes back, confirm and gift clicks to
 * its onClick.
 */
public class RedeemCartFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private RedeemCartFragment target;

    /**
     * The clickable views are held on their own because unbind still needs them after the
     * fragment's fields have been nulled.
     */
    private View imageViewBackView;
    private View buttonConfirmView;
    private View buttonSendGiftView;

    public RedeemCartFragment_ViewBinding(final RedeemCartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the id is absent from source; the
        // description string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onClick'");
        target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", Button.class);
        buttonConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_send_gift, "field 'buttonSendGift' and method 'onClick'");
        // The gift control is a LinearLayout rather than a Button. All three listeners pass the
        // view itself, so onClick has to tell them apart by id.
        target.buttonSendGift = Utils.castView(view, R.id.button_send_gift, "field 'buttonSendGift'", LinearLayout.class);
        buttonSendGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views take no listener, so only the fragment field is written and nothing is kept
        // here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
        target.textViewTotalPoints = Utils.findRequiredViewAsType(source, R.id.textView_product_points, "field 'textViewTotalPoints'", TextView.class);
        target.textViewGiftTo = Utils.findRequiredViewAsType(source, R.id.textView_giftTo, "field 'textViewGiftTo'", TextView.class);
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RedeemCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.recyclerView = null;
        target.textViewPoints = null;
        target.textViewTotalPoints = null;
        target.buttonConfirm = null;
        target.buttonSendGift = null;
        target.textViewGiftTo = null;
        target.layoutLoading = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        buttonConfirmView.setOnClickListener(null);
        buttonConfirmView = null;
        buttonSendGiftView.setOnClickListener(null);
        buttonSendGiftView = null;
    }
}
