package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for a fetch that carries an integer count.
 */
public interface CountView {


    rx.Observable<GenericResponse> fetchWithCount(String accessToken, String userId, String deviceId, String language, String languageAlt, int count);

    void showProgress();

    void showError(String message);
}
