/*
 * Two profile fetches, both returning an rx.Observable of ProfileResponse, which showProfile
 * takes, plus message, progress and empty callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.otp.ProfileResponse;

public interface ProfileView {

    rx.Observable<ProfileResponse> fetchProfile(String accessToken, String userId, String deviceId, String eligibility);

    /**
     * Same parameters as fetchProfile, with pin appended last.
     */
    rx.Observable<ProfileResponse> fetchProfileWithPin(String accessToken, String userId, String deviceId, String eligibility, String pin);

    void showMessage(String message);

    void showProfile(ProfileResponse result);

    void showMessage2(String message);

    void hideProgress();

    void showProgress();

    void showEmpty();
}
