package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.TenuredResponse;

/**
 * The what's-hot screen: the tenure reward check, plus the loading and error states shared by its
 * other requests.
 */
public interface WhatsHotView {
    /**
     * The location is sent as primitive doubles, so callers must always supply a value; null
     * cannot stand for no location.
     */
    rx.Observable<TenuredResponse> fetchTenured(String mobile, String deviceUuid, String device, String userId, String token, double latitude, double longitude);
    void showTenuredStatus(TenuredResponse response, boolean isWhatsHot);
    void showError(String error);
    void showLoading();
    void hideLoading();
}
