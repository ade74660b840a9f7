package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.FreeData;

/**
 * Told by a treat page that its "view code" button was tapped, with the page's index.
 */
public interface RedeemListener {
    /**
     * index is the tapped treat page's position in the pager.
     */
    void onRedeemClick(FreeData freeData, int index);
}
