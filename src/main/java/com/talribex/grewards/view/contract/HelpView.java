/*
 * Help content arrives as an rx.Observable of HelpAndSupportResponse, which showHelp takes.
 * Submitting a request yields an rx.Observable of GenericResponse, which showResult takes.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.help_and_support.HelpAndSupportResponse;

public interface HelpView {
    rx.Observable<HelpAndSupportResponse> fetchHelp(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility);

    /**
     * Same leading parameters as fetchHelp, then the request body as one String.
     */
    rx.Observable<GenericResponse> submitHelpRequest(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String requestBodyJSON);

    void showEmpty();

    void showResult(GenericResponse result);

    void showHelp(HelpAndSupportResponse result);

    void hideProgress();

    void showError(String error);

    void showProgress();
}
