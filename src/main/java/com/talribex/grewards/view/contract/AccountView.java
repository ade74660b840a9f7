package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.otp.ProfileResponse;

/**
 * Contract for the screen that lists and removes the mobile numbers linked to the account.
 */
public interface AccountView {

    /**
     * Returns the linked numbers for the account that mobile, userId and token identify.
     */
    rx.Observable<ProfileResponse> fetchAccounts(String mobile, String deviceId, String os, String userId, String token);

    /**
     * linkedMobile names the number to remove. The other arguments identify the caller, as in
     * fetchAccounts.
     */
    rx.Observable<ProfileResponse> removeAccount(String mobile, String deviceId, String os, String userId, String token, String linkedMobile);

    void showAccounts(ProfileResponse result);

    void showError(String error);

    void showProgress();

    void hideProgress();
}
