/*
 * Contract for branch lookup. Fetching all branches or one city's branches each returns an
 * rx.Observable of BranchResponse, and the retry methods take the same parameters as the fetches
 * they mirror. The remaining callbacks handle results, the empty state, errors, messages and
 * progress.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.scan.BranchResponse;

public interface BranchView {

    rx.Observable<BranchResponse> fetchBranches(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber);

    /**
     * Same parameters as fetchBranches, with city appended last.
     */
    rx.Observable<BranchResponse> fetchBranchesByCity(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber, String city);

    void showEmpty();

    void showBranches(BranchResponse result);

    void showError(String error);

    rx.Observable<BranchResponse> retryFetchBranches(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber);

    rx.Observable<BranchResponse> retryFetchBranchesByCity(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber, String city);

    void hideProgress();

    void showMessage(String message);

    void showProgress();
}
