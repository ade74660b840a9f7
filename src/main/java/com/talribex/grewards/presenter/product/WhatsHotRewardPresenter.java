/*
 * Asks the view for the user's tenure reward status when the device is online, and sends the
 * single answer back to the view. fetchRewards stores isWhatsHot, shows loading, calls
 * unsubscribeAll and then subscribes this presenter to the view's observable. onNext or onError
 * ends the loading state and shows either the status or an error. A null view turns every method
 * into a no-op.
 */
package com.talribex.grewards.presenter.product;

import android.content.Context;

import com.talribex.grewards.model.TenuredResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.WhatsHotView;

import rx.Observer;

/**
 * Checks the user's tenure reward ("917-rewards" row) and hands the status to the view.
 */
public class WhatsHotRewardPresenter extends BasePresenter implements Observer<TenuredResponse> {

    private WhatsHotView view;
    /**
     * Kept between fetchRewards and onNext and handed back to showTenuredStatus; it is only
     * updated on the online path, so an offline call leaves the previous value in place.
     */
    private boolean isWhatsHot;

    public WhatsHotRewardPresenter(WhatsHotView view) {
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
    public void onNext(TenuredResponse response) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // Boolean.TRUE.equals counts a null status as failure instead of unboxing it; a true
        // status with null data also takes the error branch with the server's message.
        if (Boolean.TRUE.equals(response.getStatus()) && response.getData() != null) {
            view.showTenuredStatus(response, isWhatsHot);
        } else {
            view.showError(response.getMessage());
        }
    }

    public void fetchRewards(Context context, String mobile, String deviceUuid, String device, String userId, String token,
                             double latitude, double longitude, boolean isWhatsHot) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            this.isWhatsHot = isWhatsHot;
            view.showLoading();
            unsubscribeAll();
            subscribe(view.fetchTenured(mobile, deviceUuid, device, userId, token, latitude, longitude), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
