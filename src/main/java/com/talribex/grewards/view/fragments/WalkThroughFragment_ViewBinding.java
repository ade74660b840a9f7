package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.talribex.grewards.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
    private WalkThroughFragment target;

    public WalkThroughFragment_ViewBinding(WalkThroughFragment target, View source) {
        this.target = target;

        target.layoutPrent = butterknife.a.b_2.a(source, R.id.layout_parent, "field 'layoutPrent'", RelativeLayout.class);
        target.layoutLoading = butterknife.a.b_2.a(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }
}
