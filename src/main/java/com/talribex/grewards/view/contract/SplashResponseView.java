/*
 * A splash fetch takes app version and device model and returns an rx.Observable of
 * SplashResponse, which showSplash2 takes.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.splash.SplashResponse;

public interface SplashResponseView {

    void showSplash2(SplashResponse result);

    rx.Observable<SplashResponse> fetchSplash2(String accessToken, String userId, String deviceId, String appVersion, String deviceModel);
}
