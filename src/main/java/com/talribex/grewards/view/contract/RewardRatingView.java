/*
 * Creating, updating and deleting a rating all take the same parameters, including a RateReward.
 * Each returns an rx.Observable of GenericResponse, the type showResult takes.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RateReward;

public interface RewardRatingView {

    rx.Observable<GenericResponse> rateReward(String token, String userId, String deviceId, String language, String languageAlt, RateReward rateReward);
    rx.Observable<GenericResponse> updateRating(String token, String userId, String deviceId, String language, String languageAlt, RateReward rateReward);
    /**
     * Deletion also receives a full RateReward, not just an id.
     */
    rx.Observable<GenericResponse> deleteRating(String token, String userId, String deviceId, String language, String languageAlt, RateReward rateReward);

    void hideProgress();

    void showProgress();

    void showResult(GenericResponse result);

    void showError(String error);
}
