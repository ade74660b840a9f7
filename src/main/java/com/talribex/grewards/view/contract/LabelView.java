/*
 * A single fetch whose rx.Observable emits a plain String.
 */
package com.talribex.grewards.view.contract;

public interface LabelView {

    rx.Observable<String> fetchLabel(String accessToken, String userId, String deviceId, String language, String languageAlt);

}
