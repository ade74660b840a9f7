/*
 * A push notification fetch takes device model, app version and an int status. It returns an
 * rx.Observable of PushNotifResponse, which showPushNotifs takes.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.push_notif.PushNotifResponse;

public interface PushNotifView {

    void showProgress();

    void hideProgress();

    rx.Observable<PushNotifResponse> fetchPushNotifs(String accessToken, String userId, String deviceId, String deviceModel, String appVersion, int status);

    void showPushNotifs(PushNotifResponse result);

    void showError(String error);
}
