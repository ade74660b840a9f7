package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.RatingList;

/**
 * Contract for listing ratings, with an onNext hook.
 */
public interface RatingListView {

    rx.Observable<RatingList> fetchRatings(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showProgress();

    void onNext();

    void showRatings(RatingList rating);

    void showMessage2(String message);
}
