/*
 * Asks the view's observable for the voucher behind a code and has the view open it.
 * requestVoucherClaim shows loading and subscribes this presenter as the Rx observer; onNext or
 * onError then clears loading before showing a result or an error. Offline, only a connection
 * error is shown and loading is not started.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.product.VoucherDataResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.TenuredVoucherView;

import rx.Observer;

/**
 * Fetches the claimed tenure voucher ("Use now" in the gift dialog) and has the view open it.
 */
public class WhatsHotTenuredPresenter extends BasePresenter implements Observer<VoucherDataResponse> {

    private TenuredVoucherView view;

    public WhatsHotTenuredPresenter(TenuredVoucherView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(VoucherDataResponse response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // A false status and a missing voucher both fall to the same fixed text; unlike the status
        // presenters, the server's own message is not shown here.
        if (response.isStatus() && response.getVoucher() != null) {
            view.openVoucher(response.getVoucher());
        } else {
            view.showError("Error in fetching data. Please try again.");
        }
    }

    public void requestVoucherClaim(Context context, String mobile, String deviceUuid, String device, String userId, String token, String code) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showLoading();
            // Called before subscribe so the new claim starts with a cleared subscription set in
            // BasePresenter.
            unsubscribeAll();
            subscribe(view.fetchVouchers(mobile, deviceUuid, device, userId, token, code), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
