/*
 * A category fetch returns an rx.Observable of CategoriesResponse, which showCategories takes;
 * error and progress callbacks complete the contract.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.product.categories.CategoriesResponse;

public interface CategoriesView {

    rx.Observable<CategoriesResponse> fetchCategories(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showProgress();

    void hideProgress();

    void showCategories(CategoriesResponse categories);

    void showError(String error);
}
