package com.talribex.grewards.view.contract;

import android.support.v4.app.Fragment;

import com.talribex.grewards.model.product.Data;

import java.util.List;

/**
 * A pager screen that shows one page fragment per voucher.
 */
public interface VoucherListView extends FragmentListView {
    void showProducts(List<Fragment> fragments);
    /**
     * Works like showProducts and also passes the product data the pages belong to.
     */
    void showProductData(List<Fragment> fragments, Data productData);
}
