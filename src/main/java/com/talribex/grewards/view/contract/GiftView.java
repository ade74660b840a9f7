package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for checking that a gift recipient is a valid consumer before the gift is sent.
 */
public interface GiftView {

    rx.Observable<GenericResponse> validateConsumer(String accessToken, String userId, String deviceId, String language, String languageAlt, String recipient);

    void onConsumerValidated();

    /**
     * Carries messages from the validation, since this contract has no showError.
     */
    void showMessage2(String message);

    void showProgress();

    void dismissLoading();
}
