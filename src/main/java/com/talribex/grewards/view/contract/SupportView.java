/*
 * A support fetch returns an rx.Observable of HelpAndSupportResponse, which showSupport takes,
 * with error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;

public interface SupportView {

    rx.Observable<HelpAndSupportResponse> fetchSupport(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showError(String errorMessage);

    void showProgress();

    void showSupport(HelpAndSupportResponse result);

    void hideProgress();
}
