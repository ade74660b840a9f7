package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for sending whether the PIN lock is on.
 */
public interface FlagView {

    rx.Observable<GenericResponse> updatePinStatus(String mobile, String deviceUuid, String os, boolean enabled);

    void showError(String errorMessage);

    void showResult(GenericResponse result);
}
