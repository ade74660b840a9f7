/*
 * A fetch returns an rx.Observable of MessageCountResponse, which showCount takes, plus an error
 * callback.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.push_notif.MessageCountResponse;

public interface MessageCountView {

    void showCount(MessageCountResponse result);

    void showError(String error);

    rx.Observable<MessageCountResponse> fetchMessageCount(String accessToken, String userId, String deviceId, String language, String languageAlt);
}
