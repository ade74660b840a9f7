/*
 * Contract for tenure vouchers, on top of the what's-hot states. It has an Rx status request that
 * carries a latitude and longitude, a locale-aware voucher list request, and callbacks that show
 * the status or open one voucher.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.TenureVoucherResponse;
import com.talribex.grewards.model.product.VoucherData;
import com.talribex.grewards.model.product.VoucherDataResponse;

/**
 * The tenure voucher check and the opening of a claimed voucher.
 */
public interface TenuredVoucherView extends WhatsHotView {
    rx.Observable<TenureVoucherResponse> fetchVoucherStatus(String mobile, String deviceUuid, String device, String userId, String token, double latitude, double longitude);
    void showVoucherStatus(TenureVoucherResponse response);
    rx.Observable<VoucherDataResponse> fetchVouchers(String mobile, String deviceUuid, String device, String userId, String token, String locale);
    void openVoucher(VoucherData voucherData);
}
