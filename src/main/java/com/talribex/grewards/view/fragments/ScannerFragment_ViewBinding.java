/*
 * Connects ScannerFragment's view fields to its layout, and sends clicks on both the enter-mobile
 * button and the close icon to the fragment's single onClick method. unbind clears the fields,
 * removes the two click listeners and throws if called again.
 */
package com.talribex.grewards.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment_ViewBinding implements Unbinder {
    private ScannerFragment target;
    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View enterMobileView;
    private View closeView;

    /**
     * Each required lookup throws when its id is missing from the layout, naming the field and
     * method in the message.
     */
    public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_enter_mobile, "field 'buttonEnterMobile' and method 'onClick'");
        target.buttonEnterMobile = Utils.castView(view, R.id.button_enter_mobile, "field 'buttonEnterMobile'", Button.class);
        enterMobileView = view;
        // Both listeners pass the clicked view to onClick, which tells them apart by view id;
        // debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", ZXingScannerView.class);
        view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScannerFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonEnterMobile = null;
        target.scannerView = null;
        target.imageViewClose = null;
        target.layoutLoading = null;

        // Removing the listeners drops their references to the fragment.
        enterMobileView.setOnClickListener(null);
        enterMobileView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
