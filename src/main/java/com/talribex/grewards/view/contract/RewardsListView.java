package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.Rewards;

/**
 * Contract for the wishlist: loading it, adding a reward to it and removing one from it.
 */
public interface RewardsListView {

    rx.Observable<Rewards> addWishlistItem(String mobile, String deviceUuid, String device, String userId, String token, String uuid);

    void showRewards(Rewards result);

    void showMessage2(String message);

    /**
     * Takes no reward uuid, unlike addWishlistItem and removeWishlistItem.
     */
    rx.Observable<Rewards> fetchWishlist(String mobile, String deviceUuid, String device, String userId, String token);

    /**
     * uuid picks which reward is taken off the wishlist.
     */
    rx.Observable<Rewards> removeWishlistItem(String mobile, String deviceUuid, String device, String userId, String token, String uuid);

    void hideProgress();

    void showProgress();
}
