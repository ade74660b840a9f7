/*
 * The fetch takes only a token, user id and device id and returns an rx.Observable of
 * GenericResponse. The view also has result, message, warning, progress and empty-state callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface DataView {

    rx.Observable<GenericResponse> fetchData(String accessToken, String userId, String deviceId);

    void showResult3(GenericResponse genericResponse);

    void showMessage2(String message);

    void showWarning(String text);

    void showProgress();

    void hideProgress();

    void showEmpty();
}
