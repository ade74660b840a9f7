package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.FlagView;

import rx.Observer;

/**
 * Submits whether the PIN lock is on.
 */
public class ReferralPresenter extends BasePresenter implements Observer<GenericResponse> {
    FlagView view;

    public ReferralPresenter(FlagView view) {
        this.view = view;
    }

    public void onCompleted() {}

    public void onError(Throwable e) {
        if(this.view != null) {
            this.view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }

    }

    public void onNext(GenericResponse user) {
        this.handleResponse(user);
    }

    public void handleResponse(GenericResponse data) {
        if(view == null) { return; }
        // A null response and a false status both report through showError; only a true status
        // reaches showResult.
        if(data == null) {
            this.view.showError("Error in fetching data. Please try again.");
        } else if(!data.getStatus()) {
            this.view.showError(data.getMessage());
        } else {
            this.view.showResult(data);
        }

    }

    /**
     * enabled is passed to the request unchanged. No pin or account number is sent, unlike the
     * other presenters.
     */
    public void submitPinStatus(Context context, String mobile, String deviceUuid, String os, boolean enabled) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            // Cancels any earlier PIN status request before sending a new one.
            unsubscribeAll();
            subscribe(view.updatePinStatus(mobile, deviceUuid, os, enabled), this);
        } else {
            // Offline failures make no request and show only the message.
            view.showError("No internet connection found. Check your connection or try again.");
        }

    }
}
