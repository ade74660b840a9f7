/*
 * Assigns FreeTreatsFragment's annotated fields from the inflated layout and routes the back and
 * notification icon clicks to its onClick. Every lookup is required, so a layout missing one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.nex3z.notificationbadge.NotificationBadge;

public class FreeTreatsFragment_ViewBinding implements Unbinder
{
    /**
     * The target's fields are package-private so they can be set from here. The quoted strings
     * name the field and method in the error raised when an id is missing or has the wrong type.
     */
    public FreeTreatsFragment_ViewBinding(final FreeTreatsFragment target, View source)
    {

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        // The debouncing listener drops clicks that follow an accepted one until the main thread
        // next runs posted work, so a double tap navigates only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // Passes the clicked view along, and onClick switches on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_notification, "field 'imageViewNotification' and method 'onClick'");
        target.imageViewNotification = Utils.castView(view, R.id.imageView_notification, "field 'imageViewNotification'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", NotificationBadge.class);
        target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    }

    @Override
    public void unbind()
    {

    }
}
