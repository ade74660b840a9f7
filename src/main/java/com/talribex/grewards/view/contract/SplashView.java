/*
 * Two startup fetches. Splash data comes as an rx.Observable of SplashResponse, which showSplash
 * takes, and walkthrough data as an rx.Observable of WalkThroughResponse, which showWalkThrough2
 * takes. The view also receives version-check outcomes, progress calls and messages.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.enums.SyncState;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;

public interface SplashView {

    void showSplash(SplashResponse result);

    rx.Observable<SplashResponse> fetchSplash(String accessToken, String userId, String deviceId, String language, String languageAlt);

    /**
     * The SyncState passed in is the result of the version check.
     */
    void onVersionChecked(SyncState syncState);

    void hideProgress();

    void showMessage2(String message);

    void showProgress();

    /**
     * Takes no argument, unlike onVersionChecked, which receives a SyncState.
     */
    void onVersionCheckSkipped();

    void showWalkThrough2(WalkThroughResponse result);

    rx.Observable<WalkThroughResponse> fetchWalkThrough(String accessToken, String userId, String deviceId, String language, String languageAlt);
}
