/*
 * Connects the annotated fields of WhatsHotFragment to the views of its inflated layout and routes
 * taps on the back and notification icons to its onClick method. The constructor must get a root
 * view that holds every listed id; a required lookup throws when an id is missing or has another
 * type. Both icons share onClick(View), which tells them apart by id. unbind sets every field back
 * to null, removes both listeners and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

public class WhatsHotFragment_ViewBinding implements Unbinder {
    private WhatsHotFragment target;
    /**
     * Kept so that unbind can remove the listeners from both icons.
     */
    private View imageViewBackView;
    private View imageViewNotificationView;

    public WhatsHotFragment_ViewBinding(final WhatsHotFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = butterknife.internal.Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        imageViewBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on because the fragment's onClick switches on its id;
                // the notification listener below does the same.
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
        target.imageViewNotification = butterknife.internal.Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
        imageViewNotificationView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBadge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
        target.textViewMobile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    }

    @Override
    public void unbind() {
        WhatsHotFragment target = this.target;
        // this.target is set to null right after this check, so a repeated unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.imageViewBack = null;
        target.imageViewNotification = null;
        target.mBadge = null;
        target.textViewMobile = null;

        // Removing the listeners drops their references to the fragment before the stored views
        // are released.
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        imageViewNotificationView.setOnClickListener(null);
        imageViewNotificationView = null;
    }
}
