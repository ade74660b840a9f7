/*
 * A code fetch returns an rx.Observable of GenerateCodeResponse, which showCode takes, with
 * message, progress and dismissLoading callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.otp.GenerateCodeResponse;

public interface GenerateCodeView {

    rx.Observable<GenerateCodeResponse> fetchCode(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showCode(GenerateCodeResponse result);

    void showMessage2(String message);

    void showProgress();

    void dismissLoading();
}
