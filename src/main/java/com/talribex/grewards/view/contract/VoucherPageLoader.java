package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.VoucherResponse;

/**
 * A voucher list page: fetches the user's vouchers and shows them.
 */
public interface VoucherPageLoader {
    /**
     * This contract does not extend WhatsHotView, so it declares its own progress and error calls.
     */
    rx.Observable<VoucherResponse> fetchVouchers(String mobile, String deviceUuid, String device, String userId, String token);
    void showVouchers(VoucherResponse response);
    void showProgress();
    void hideProgress();
    void showError(String message);
}
