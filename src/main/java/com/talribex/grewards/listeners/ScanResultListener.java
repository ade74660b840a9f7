package com.talribex.grewards.listeners;

import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.scan.BranchResponse;

import java.util.ArrayList;

/**
 * Callbacks of the scanner flow: a typed mobile or a scanned branch, the points to redeem there,
 * the redemption, closing, and product pages.
 */
public interface ScanResultListener {
    void onMobileEntered(String mobile);

    /**
     * points is the number of points the user entered to redeem at the branch.
     */
    void onBranchResult(BranchResponse data, int points);

    void onBranchScanned(String scannedText);

    void onRedeemed(RedeemSuccess response);

    void close();

    void openProductDetails(ArrayList<Data> items, int position);
}
