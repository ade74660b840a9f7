/*
 * Redeeming a product from a Redeem object returns an rx.Observable of Redemption. Cancelling by
 * redemptionID returns an rx.Observable of GenericResponse. Callbacks cover status, messages and
 * loading states.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.product.Redeem;
import com.talribex.grewards.model.redeem.Redemption;
import com.talribex.grewards.model.redeem.RedemptionStatus;

public interface RedemptionView {

    rx.Observable<Redemption> redeemProduct(String accessToken, String userId, String deviceId, String language, String languageAlt, Redeem redeem);

    rx.Observable<GenericResponse> cancelRedemption(String accessToken, String userId, String deviceId, String language, String languageAlt, String redemptionID);

    void showMessage(String message);

    void showProgress();

    void dismissLoading();

    /**
     * Takes a RedemptionStatus, a type that neither request here returns.
     */
    void showStatus(RedemptionStatus result);

    void showMessage2(String message);

    void showProgress2();

    void hideProgress();
}
