/*
 * Wires a ProductFragment to the views of its inflated layout, and can undo that wiring once. The
 * constructor finds each required view by id in the source view, casts it and stores it in the
 * fragment's fields. The back, notification and filter icons each get a debouncing listener, and
 * all three forward to the fragment's single onClick. Those three clicked views are also kept in
 * fields here, so unbind can detach their listeners after it nulls the fragment's view fields.
 */
package com.talribex.grewards.view.fragments.product;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

/**
 * Binds ProductFragment's header, tabs and pager, and routes back, bell and filter clicks to its
 * onClick.
 */
public class ProductFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs. Null afterwards marks the bindings as cleared, so a second unbind
     * throws.
     */
    private ProductFragment target;

    /**
     * These three view fields exist only so that unbind can remove the click listeners.
     */
    private View imageViewBackView;
    private View imageViewNotificationView;
    private View imageViewFilterView;

    public ProductFragment_ViewBinding(final ProductFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, naming this description string, when the id is missing from the
        // layout, so every binding here is mandatory.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // The debouncing listener filters out repeated clicks fired in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The fragment tells the three icons apart by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
        target.imageViewNotification = Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
        imageViewNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is bound here, and the fragment gets no field for the filter icon.
        // imageViewFilterView is therefore the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.imageView_filter, "method 'onClick'");
        imageViewFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a listener are found and cast in one step.
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
        target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
        target.textViewProductCategory = Utils.findRequiredViewAsType(source, R.id.textView_product_category, "field 'textViewProductCategory'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.relError = Utils.findRequiredViewAsType(source, R.id.rel_error, "field 'relError'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a failure part way through still counts as
        // unbound.
        this.target = null;

        target.imageViewBack = null;
        target.imageViewNotification = null;
        target.mBadge = null;
        target.textViewMobile = null;
        target.textViewPoints = null;
        target.textViewProductCategory = null;
        target.swipeRefreshLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.relError = null;

        // The anonymous listeners capture target. Detaching them keeps the view tree from holding
        // the fragment after unbinding.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        imageViewNotificationView.setOnClickListener(null);
        imageViewNotificationView = null;
        imageViewFilterView.setOnClickListener(null);
        imageViewFilterView = null;
    }
}
