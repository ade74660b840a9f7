/*
 * updateNotif sends the new status through the view's updateNotif request, and this presenter
 * observes the reply. onNext hands it to handleResponse, which, like onError, calls showProgress
 * before showing any error text. Success needs no further view call. A null view makes every call
 * a no-op.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.CountView;

import rx.Observer;

/**
 * Turns push notifications on or off on the server (1 or 0) and reports failures to the view.
 */
public class PushNotifPresenter extends BasePresenter implements Observer<GenericResponse> {
    private CountView view;

    public PushNotifPresenter(CountView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.showProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    public void handleResponse(GenericResponse response) {
        if (view == null) {
            return;
        }
        // showProgress runs first on every reply, success included; the success path makes no
        // other call.
        view.showProgress();
        if (response == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if (!response.getStatus()) {
            view.showError(response.getMessage());
        }
    }

    /**
     * status is forwarded unchanged to the view's request; nothing here checks its range.
     */
    public void updateNotif(Context context, String mobile, String deviceId, String os, String userId, String token, int status) {
        if (view == null) {
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.updateNotif(mobile, deviceId, os, userId, token, status), this);
        } else {
            // No request is made offline; showProgress still runs before the message, as on the
            // reply paths.
            view.showProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
