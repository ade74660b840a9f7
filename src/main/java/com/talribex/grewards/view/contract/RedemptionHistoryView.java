/*
 * A history fetch returns an rx.Observable of RedemptionHistory, which showRedemptionHistory
 * takes, with error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.redemption_history.RedemptionHistory;

public interface RedemptionHistoryView {

    /**
     * Takes a serialNumber string and an int contextId after the eligibility string.
     */
    rx.Observable<RedemptionHistory> fetchRedemptionHistory(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String serialNumber, int contextId);

    void showRedemptionHistory(RedemptionHistory result);

    void showError(String error);

    void hideProgress();

    void showProgress();
}
