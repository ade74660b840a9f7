package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for reporting whether a capability is supported through isSupported.
 */
public interface FlagView {

    rx.Observable<GenericResponse> setFlag(String accessToken, String userId, String deviceId, boolean isSupported);

    void showError(String errorMessage);

    void showResult(GenericResponse result);
}
