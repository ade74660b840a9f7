/*
 * Binds the CategoriesFragment's view fields to views looked up by id in the source view. Clicks
 * on the back and notification images go to the fragment's onClick, which tells them apart by id.
 * The constructor throws if a view is missing or has the wrong type. unbind nulls the fields and
 * removes both listeners, and it throws if called a second time because target was cleared the
 * first time.
 */
package com.talribex.grewards.view.fragments.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

public class CategoriesFragment_ViewBinding implements Unbinder {
    private CategoriesFragment target;

    /**
     * These two views are kept only so that unbind can detach their listeners.
     */
    private View imageViewBackView;
    private View imageViewNotificationView;

    public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
        this.target = target;

        View view;
        // Views without a handler are found and cast in one step.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap on back triggers a
        // single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // The badge must exist in the layout because updateBadge sets its number as soon as the
        // view is created.
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
        target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoriesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.imageViewBack = null;
        target.imageViewNotification = null;
        target.mBadge = null;
        target.textViewMobile = null;

        // Removing the listeners stops the retained views from referring to the fragment through
        // the anonymous listeners.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        imageViewNotificationView.setOnClickListener(null);
        imageViewNotificationView = null;
    }
}
