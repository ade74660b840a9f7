/*
 * Asks the view for the user's tenure voucher status when online and sends the answer back to the
 * view. fetchVouchers shows loading, calls unsubscribeAll and subscribes this presenter to the
 * view's fetchVoucherStatus observable; onNext or onError clears loading and then shows the status
 * or an error. A null view makes each method return at once.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.TenureVoucherResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.TenuredVoucherView;

import rx.Observer;

/**
 * Checks the user's tenure voucher ("917-vouchers" row) and hands the status to the view.
 */
public class WhatsHotVoucherPresenter extends BasePresenter implements Observer<TenureVoucherResponse> {

    private TenuredVoucherView view;

    public WhatsHotVoucherPresenter(TenuredVoucherView view) {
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
    public void onNext(TenureVoucherResponse response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // A null status is treated as false rather than unboxed, and a true status without data
        // still shows the server's message as an error.
        if (Boolean.TRUE.equals(response.getStatus()) && response.getData() != null) {
            view.showVoucherStatus(response);
        } else {
            view.showError(response.getMessage());
        }
    }

    public void fetchVouchers(Context context, String mobile, String deviceUuid, String device, String userId, String token,
                              double latitude, double longitude) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showLoading();
            unsubscribeAll();
            // Latitude and longitude go to the view unchanged; this presenter does not check their
            // range.
            subscribe(view.fetchVoucherStatus(mobile, deviceUuid, device, userId, token, latitude, longitude), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
