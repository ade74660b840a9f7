package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.talribex.grewards.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment_ViewBinding implements Unbinder {
    private ScannerFragment target;
    private View enterMobileView;
    private View closeView;

    public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
        this.target = target;

        View view;
        view = butterknife.a.b_2.a(source, R.id.button_enter_mobile, "field 'buttonEnterMobile' and method 'onClick'");
        target.buttonEnterMobile = butterknife.a.b_2.b(view, R.id.button_enter_mobile, "field 'buttonEnterMobile'", Button.class);
        enterMobileView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.scannerView = butterknife.a.b_2.a(source, R.id.scannerView, "field 'scannerView'", ZXingScannerView.class);
        view = butterknife.a.b_2.a(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = butterknife.a.b_2.b(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.layoutLoading = butterknife.a.b_2.a(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }
}
