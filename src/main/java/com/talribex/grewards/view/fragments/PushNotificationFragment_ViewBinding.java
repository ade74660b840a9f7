/*
 * Connects PushNotificationFragment's view fields to the views in its inflated layout and sends
 * clicks on imageView_back to the fragment's back method. unbind reverses this, clearing the
 * fields and the click listener.
 */
package com.talribex.grewards.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Holds the fragment and the back view so unbind can detach both.
 */
public class PushNotificationFragment_ViewBinding implements Unbinder {
    private PushNotificationFragment target;
    private View backView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout; the
     * description string names the field in that error.
     */
    public PushNotificationFragment_ViewBinding(final PushNotificationFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'back'");
        target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops rapid repeat clicks before they reach back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlNotif = Utils.findRequiredViewAsType(source, R.id.rlNotif, "field 'rlNotif'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PushNotificationFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.rlNotif = null;

        // The listener is removed from the stored back view so it no longer refers to the
        // fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
