package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for a fetch that carries an integer count.
 */
public interface CountView {


    rx.b_2<GenericResponse> fetchWithCount(String accessToken, String userId, String deviceId, String language, String languageAlt, int count);

    void showProgress();

    void showError(String message);
}
