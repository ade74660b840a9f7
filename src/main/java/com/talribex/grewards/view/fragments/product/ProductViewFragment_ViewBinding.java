/*
 * Wires a ProductViewFragment to its layout. The pager and the two header texts are looked up and
 * cast into the fragment's fields. The close, location, redeem, add-to-cart and wishlist views
 * each get a debouncing listener that forwards to the fragment's onClick, which switches on the
 * view id. Those five views are also kept here, so unbind can detach their listeners after nulling
 * the fragment's fields; unbind may run only once.
 */
package com.talribex.grewards.view.fragments.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talribex.grewards.R;
import com.talribex.grewards.custom_view.CustomViewPager;

/**
 * Binds ProductViewFragment's pager and header, and routes close, location and redeem clicks to
 * its onClick.
 */
public class ProductViewFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind throw.
     */
    private ProductViewFragment target;

    /**
     * Kept only so unbind can remove each click listener.
     */
    private View imageViewCloseView;
    private View imageViewLocationView;
    private View buttonRedeemView;
    private View buttonAddCartView;
    private View buttonWishlistView;

    public ProductViewFragment_ViewBinding(final ProductViewFragment target, View source) {
        this.target = target;

        View view;
        // Bound first, with no listener. A missing or wrongly typed view fails here, naming the
        // description string.
        target.viewPagerProducts = Utils.findRequiredViewAsType(source, R.id.viewPager_products, "field 'viewPagerProducts'", CustomViewPager.class);
        // findRequiredView then castView both binds the field and keeps the untyped view for the
        // listener.
        view = Utils.findRequiredView(source, R.id.imageView_close, "field 'imageViewClose' and method 'onClick'");
        target.imageViewClose = Utils.castView(view, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
        imageViewCloseView = view;
        // Filters out repeated clicks in quick succession, so a fast double tap on redeem or
        // add-to-cart is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same target method serves all five views; it tells them apart by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_location, "field 'imageViewLocation' and method 'onClick'");
        target.imageViewLocation = Utils.castView(view, R.id.imageView_location, "field 'imageViewLocation'", ImageView.class);
        imageViewLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem, "field 'buttonRedeem' and method 'onClick'");
        target.buttonRedeem = Utils.castView(view, R.id.button_redeem, "field 'buttonRedeem'", Button.class);
        buttonRedeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_add_cart, "field 'buttonAddCart' and method 'onClick'");
        target.buttonAddCart = Utils.castView(view, R.id.button_add_cart, "field 'buttonAddCart'", Button.class);
        buttonAddCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_wishlist, "field 'buttonWishlist' and method 'onClick'");
        target.buttonWishlist = Utils.castView(view, R.id.button_wishlist, "field 'buttonWishlist'", Button.class);
        buttonWishlistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The header texts only display values, so they get fields but no listener.
        target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
        target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textViewPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductViewFragment target = this.target;
        // A second unbind lands here because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.viewPagerProducts = null;
        target.imageViewClose = null;
        target.imageViewLocation = null;
        target.buttonRedeem = null;
        target.buttonAddCart = null;
        target.buttonWishlist = null;
        target.textViewMobile = null;
        target.textViewPoints = null;

        // Each listener captures target. Removing them keeps the views from holding the fragment
        // after unbinding.
        imageViewCloseView.setOnClickListener(null);
        imageViewCloseView = null;
        imageViewLocationView.setOnClickListener(null);
        imageViewLocationView = null;
        buttonRedeemView.setOnClickListener(null);
        buttonRedeemView = null;
        buttonAddCartView.setOnClickListener(null);
        buttonAddCartView = null;
        buttonWishlistView.setOnClickListener(null);
        buttonWishlistView = null;
    }
}
