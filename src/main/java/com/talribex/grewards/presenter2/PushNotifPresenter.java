/*
 * Loads one page of notifications through the view's observable, with this presenter as the Rx
 * observer. loadPushNotifications shows progress and subscribes; onNext passes the response to
 * handleResponse, which clears progress and then shows the list or an error. onError clears
 * progress and shows a fixed message.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.model.push_notif.PushNotifResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.PushNotifView;

import rx.Observer;

/**
 * Loads one page of the user's notifications. On this contract showProgress starts the loading
 * state and hideProgress ends it.
 */
public class PushNotifPresenter extends BasePresenter implements Observer<PushNotifResponse> {
    private PushNotifView view;

    public PushNotifPresenter(PushNotifView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(PushNotifResponse response) {
        // handleResponse is public, so a response passed in directly goes through the same null
        // and status checks as one arriving from Rx.
        handleResponse(response);
    }

    public void handleResponse(PushNotifResponse response) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A null response gets a fixed text, because there is no server message to show.
        if (response == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if (!response.getStatus()) {
            view.showError(response.getMessage());
        } else {
            view.showPushNotifs(response);
        }
    }

    public void loadPushNotifications(Context context, String mobile, String deviceId, String os, String userId, String token, int page) {
        if (view == null) {
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // page goes to the view unchanged; this presenter does not track which pages have been
            // loaded.
            subscribe(view.fetchPushNotifs(mobile, deviceId, os, userId, token, page), this);
        } else {
            // Offline, the error is shown without touching progress.
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
