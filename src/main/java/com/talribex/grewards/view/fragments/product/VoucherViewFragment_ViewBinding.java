/*
 * Connects the annotated fields of VoucherViewFragment to the views of its inflated layout and
 * routes taps on the close icon to its onClick method. The constructor must get a root view that
 * holds every listed id; a required lookup throws when an id is missing or has another type.
 * unbind sets the fields back to null and removes the click listener, and it may be called only
 * once.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talribex.grewards.R;
import com.talribex.grewards.custom_view.CustomViewPager;

public class VoucherViewFragment_ViewBinding implements Unbinder {
    private VoucherViewFragment target;
    /**
     * Kept so that unbind can remove the click listener from the close icon.
     */
    private View imageViewCloseView;

    public VoucherViewFragment_ViewBinding(final VoucherViewFragment target, View source) {
        this.target = target;

        target.viewPagerProducts = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager_products, "field 'viewPagerProducts'", CustomViewPager.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = butterknife.internal.Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        imageViewCloseView = view;
        // The debouncing listener drops a repeated tap that comes before the previous click has
        // settled, so one double tap does not call productHost.onBackClicked twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.layoutLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
        target.textViewMobile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
        target.textViewCheckPoints = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewCheckPoints'", TextView.class);
        target.textViewUpdatePoints = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_updated_points, "field 'textViewUpdatePoints'", TextView.class);
    }

    @Override
    public void unbind() {
        VoucherViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second call to unbind fails at the guard above.
        this.target = null;

        target.viewPagerProducts = null;
        target.imageViewClose = null;
        target.layoutLoading = null;
        target.textViewMobile = null;
        target.textViewCheckPoints = null;
        target.textViewUpdatePoints = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        imageViewCloseView.setOnClickListener(null);
        imageViewCloseView = null;
    }
}
