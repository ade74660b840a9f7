package com.talribex.grewards.listeners;

import com.talribex.grewards.model.product.VoucherData;

/**
 * Told by a voucher page that its "view code" button was tapped, with the page's index.
 */
public interface ProgressView {
    /**
     * index is the tapped page's position in the pager.
     */
    void onViewVoucherCode(VoucherData voucherData, int index);
}
