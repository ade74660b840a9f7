package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for turning push notifications on or off; status is 1 for on and 0 for off.
 */
public interface CountView {


    rx.Observable<GenericResponse> updateNotif(String mobile, String deviceId, String os, String userId, String token, int status);

    void showProgress();

    void showError(String message);
}
