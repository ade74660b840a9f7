package com.talribex.grewards.listeners;

import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.model.product.VoucherData;

import java.util.ArrayList;

/**
 * The product host's routes for the voucher and what's-hot screens; back and notifications are
 * the ProductActionListener ones.
 */
public interface ProductHost extends ProductActionListener {

    /**
     * Opens the voucher pager at the given position.
     */
    void openVoucherDetails(ArrayList<VoucherData> vouchers, int position);

    /**
     * Opens the code screen of one voucher.
     */
    void openVoucherDetail(VoucherData voucherData);

    /**
     * Takes a package id, not a URL.
     */
    void openDeepLink(String packageId);

    void openBrowser(String url);

    void openWeblink(String url);

    /**
     * The three DataSet routes take the same type; the route called, not the data set, decides
     * which screen opens.
     */
    void openMerchant(DataSet dataSet);

    void openReward(DataSet dataSet);

    void openCategory(DataSet dataSet);
}
