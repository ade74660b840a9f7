/*
 * Finds each view that TenuredVoucherDialog binds in the given root, casts it and assigns it to
 * the target's fields. ButterKnife's Utils throw with the description string when an id is missing
 * or has the wrong type. The claim and close views get debouncing listeners that both forward to
 * target.onClick, where the view id selects the branch. unbind is empty, so nothing is released.
 */
package com.talribex.grewards.classes.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

public class TenuredVoucherDialog_ViewBinding implements Unbinder {

    public TenuredVoucherDialog_ViewBinding(final TenuredVoucherDialog target, View view) {
        target.tvHeader = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvHeader'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);

        // The claim button is found once as a View to attach the listener and then cast to Button
        // for the field.
        View view2 = Utils.findRequiredView(view, R.id.btn_claim, "field 'btnClaim' and method 'onClick'");
        target.btnClaim = Utils.castView(view2, R.id.btn_claim, "field 'btnClaim'", Button.class);
        // The debouncing listener drops a second click that arrives before its pending re-enable
        // runs, so a double tap on claim reaches onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.fl_loading, "field 'frameLayout'", FrameLayout.class);

        View view3 = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view3, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // Same forwarding as claim; the target's onClick switch tells the two apart by id.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The footer and gift box are bound last. showVoucher later changes their visibility and
        // image.
        target.tvFooter = Utils.findRequiredViewAsType(view, R.id.tv_footer, "field 'tvFooter'", TextView.class);;
        target.ivGiftBox = Utils.findRequiredViewAsType(view, R.id.iv_gift_box, "field 'ivGiftBox'", ImageView.class);;

    }

    /**
     * Left empty: bound fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {

    }
}
