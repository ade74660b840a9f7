package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.TenureClaimVoucherData;
import com.talribex.grewards.model.TenureClaimVoucherResponse;

/**
 * Claims a tenure gift of a type ("reward" or "voucher") and shows the claimed voucher.
 */
public interface TenuredClaimView extends WhatsHotView {
    rx.Observable<TenureClaimVoucherResponse> claimVoucher(String mobile, String deviceUuid, String device, String userId, String token, String type);
    void showClaimedVoucher(TenureClaimVoucherData voucherData);
    /**
     * Also receives the claim type, so the view can tell whether the reward or the voucher claim
     * failed.
     */
    void showRequestError(String error, String type);
    void setLoading(boolean isLoading);
}
