package com.talribex.grewards.view.contract;

/**
 * Contract whose only fetch yields a plain String label.
 */
public interface LabelView {

    rx.b_2<String> fetchLabel(String accessToken, String userId, String deviceId, String language, String languageAlt);

}
