package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.Rewards;

/**
 * Contract for listing rewards: all rewards, rewards by category, or one category's page.
 */
public interface RewardsListView {

    rx.Observable<Rewards> fetchRewards(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber);

    void showRewards(Rewards result);

    void showMessage2(String message);

    /**
     * Takes no category ID, unlike fetchRewardsByCategoryPage.
     */
    rx.Observable<Rewards> fetchRewardsByCategory(String accessToken, String userId, String deviceId, String language, String languageAlt);

    /**
     * categoryID picks which category's rewards are fetched.
     */
    rx.Observable<Rewards> fetchRewardsByCategoryPage(String accessToken, String userId, String deviceId, String language, String languageAlt, String categoryID);

    void hideProgress();

    void showProgress();
}
