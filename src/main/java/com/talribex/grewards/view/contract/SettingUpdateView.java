/*
 * Sends a boolean setting with app version and device model, returning an rx.Observable of
 * GenericResponse, which showResult4 takes.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface SettingUpdateView {

    rx.Observable<GenericResponse> updateSetting(String accessToken, String userId, String deviceId, String appVersion, String deviceModel, boolean isEnable);

    void showResult4(GenericResponse result);

    void showError(String error);
}
