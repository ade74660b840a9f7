/*
 * fetchRatings returns an rx.Observable of RatingList, the type showRatings takes, and
 * showMessage2 takes a message string.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.RatingList;

/**
 * Contract for listing ratings, with a loading state.
 */
public interface RatingListView {

    rx.Observable<RatingList> fetchRatings(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void hideProgress();

    void showProgress();

    void showRatings(RatingList rating);

    void showMessage2(String message);
}
