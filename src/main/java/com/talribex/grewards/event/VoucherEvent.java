package com.talribex.grewards.event;

import com.talribex.grewards.model.product.VoucherData;

/**
 * Event carrying the voucher whose code is shown.
 */
public class VoucherEvent {
    private VoucherData voucherData;

    /**
     * Holds the voucher as given, not a copy.
     */
    public VoucherEvent(VoucherData voucherData) {
        this.voucherData = voucherData;
    }

    public VoucherData getVoucherData() {
        return voucherData;
    }
}
