/*
 * A filtered product fetch yields an rx.Observable of ProductResponse, which showProducts takes,
 * with error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.model.product.ProductResponse;

public interface FilteredProductView {

    /**
     * Takes lat then lon as doubles, then the FilterData last.
     */
    rx.Observable<ProductResponse> fetchFilteredProducts(String accessToken, String userId, String deviceId, String language, String languageAlt, String mobileNumber, double lat, double lon, FilterData filterData);

    void showError(String error);

    void showProducts(ProductResponse result);

    void showProgress();

    void hideProgress();
}
