package com.talribex.grewards.event;

import com.talribex.grewards.model.product.VoucherData;

import java.util.ArrayList;

/**
 * Event carrying the vouchers to page through and the position to open at.
 */
public class ProductViewEvent {

    private ArrayList<VoucherData> vouchers;
    /**
     * Index into vouchers of the voucher to open first; the list is kept as given, not copied.
     */
    private int position;

    public ProductViewEvent(ArrayList<VoucherData> vouchers, int position) {
        this.vouchers = vouchers;
        this.position = position;
    }

    public ArrayList<VoucherData> getVouchers() {
        return vouchers;
    }

    public int getPosition() {
        return position;
    }
}
