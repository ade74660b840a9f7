/*
 * A fetch for a given pageUrl returns an rx.Observable of GenericResponse, with two message
 * callbacks and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface ItemView {

    rx.Observable<GenericResponse> fetchItems(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String pageUrl);

    void showMessage2(String message);

    void showMessage(String message);

    void hideProgress();

    void showProgress();
}
