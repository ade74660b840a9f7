package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.Rewards;

import java.util.ArrayList;

/**
 * Contract for a screen that fetches rewards and renders the outcome; the fetch returns an rx.Observable
 * and the show methods take its results.
 */
public interface RewardsView {

    /**
     * The category context IDs travel as a list, so several categories can go in one request.
     */
    rx.Observable<Rewards> fetchRewards(String accessToken, String userId, String deviceId, String language, String deviceModel, ArrayList<String> categoryContextIDs);

    void showRewards(Rewards result);

    void showError(String error);

    void showProgress();

    void hideProgress();

}
