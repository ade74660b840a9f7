/*
 * A product fetch returns an rx.Observable of ProductResponse, which showProducts takes, with
 * error, empty and hideProgress callbacks but no showProgress.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.ProductResponse;

public interface ProductView {

    rx.Observable<ProductResponse> fetchProducts(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility);

    void showProducts(ProductResponse result);

    void showError(String error);

    void showEmpty();

    void hideProgress();

}
