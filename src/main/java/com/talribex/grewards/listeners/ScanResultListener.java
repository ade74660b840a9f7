package com.talribex.grewards.listeners;

import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.scan.BranchResponse;

import java.util.ArrayList;

/**
 * Callbacks for scanned codes, branch results, errors, redemption, refresh and product pages.
 */
public interface ScanResultListener {
    void onCodeScanned(String code);

    /**
     * The flag tells the receiver how to treat the branch result.
     */
    void onBranchResult(BranchResponse data, int flag);

    void onErrorMessage(String msg);

    void onRedeemed(RedeemSuccess response);

    void onRefreshed();

    void onProductsReceived(ArrayList<Data> items, int page);
}
