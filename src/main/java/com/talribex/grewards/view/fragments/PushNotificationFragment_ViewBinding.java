package com.talribex.grewards.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.talribex.grewards.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PushNotificationFragment_ViewBinding implements Unbinder {
    private PushNotificationFragment target;
    private View backView;

    public PushNotificationFragment_ViewBinding(final PushNotificationFragment target, View source) {
        this.target = target;

        View view;
        view = butterknife.a.b_2.a(source, R.id.imageView_back, "field 'imageViewBack' and method 'back'");
        target.imageViewBack = butterknife.a.b_2.b(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
        target.swipeRefreshLayout = butterknife.a.b_2.a(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
        target.recyclerView = butterknife.a.b_2.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlNotif = butterknife.a.b_2.a(source, R.id.rlNotif, "field 'rlNotif'", RelativeLayout.class);
    }
}
