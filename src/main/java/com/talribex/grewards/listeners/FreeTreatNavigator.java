package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.FreeData;
import com.talribex.grewards.model.product.FreeTreatsData;

import java.util.List;

/**
 * The product host's routes for the free-treat screens; back and notifications are the
 * ProductActionListener ones.
 */
public interface FreeTreatNavigator extends ProductActionListener {

    /**
     * Opens the treats of one free-treat category.
     */
    void openTreatDetail(FreeTreatsData category);

    /**
     * Opens the treat pager at the given position.
     */
    void showFreeTreatDetails(List<FreeData> treats, int position);

    /**
     * Hands one treat to the host to redeem; nothing is returned to the caller.
     */
    void redeemTreat(FreeData treat);
}
