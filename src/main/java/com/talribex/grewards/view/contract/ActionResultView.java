/*
 * Pairs a fetch returning an rx.Observable of GenericResponse with showResult, which takes that
 * same response type.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface ActionResultView {

    rx.Observable<GenericResponse> fetchResult(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility);

    void showResult(GenericResponse result);
}
