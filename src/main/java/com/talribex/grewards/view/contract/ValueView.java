/*
 * A single fetch from token, user id and device id, returning an rx.Observable of GenericResponse.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface ValueView {

    rx.Observable<GenericResponse> fetchValue(String accessToken, String userId, String deviceId);
}
