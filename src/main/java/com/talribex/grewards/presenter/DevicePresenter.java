/*
 * Registers a device with the backend and reports the outcome to a ResultView. registerDevice
 * normalises the push token, checks connectivity and subscribes this presenter to the observable
 * from view.fetchGeneric. RxJava then calls onNext, which goes to handleResponse, or calls
 * onError. No progress indicator is used, and each path does nothing when view is null.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.ResultView;
import com.google.firebase.iid.FirebaseInstanceId;

import rx.Observer;

public class DevicePresenter extends BasePresenter implements Observer<GenericResponse> {
    private ResultView view;

    public DevicePresenter(ResultView view) {
        this.view = view;
    }

    public void onCompleted() {}

    public void onError(Throwable e) {
        if(this.view != null) {
            this.view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
        }

    }

    public void onNext(GenericResponse deviceObject) {
        this.handleResponse(deviceObject);
    }

    /**
     * There are three outcomes. A null response shows a retry message, a false status shows the
     * server's own message, and only a true status reaches showResult.
     */
    public void handleResponse(GenericResponse data) {
        if(view == null) { return; }
        if(data == null) {
            this.view.showMessage2("Error in fetching data. Please try again.");
        } else if(!data.getStatus()) {
            this.view.showMessage2(data.getMessage());
        } else {
            this.view.showResult(data);
        }

    }

    public void registerDevice(Context context, String mobile, String pin, String instanceId, String accountNumber, String deviceId, String rawToken) {
        String token = rawToken;
        if(view == null) { return; }
        // When rawToken is null, the current token is read from FirebaseInstanceId. Otherwise
        // every %3A sequence is replaced, and a token without one passes through unchanged.
        if(rawToken == null) {
            token = FirebaseInstanceId.getInstance().getToken();
        } else if(rawToken.contains("%3A")) {
            // Decode URL-encoded colons in the push token
            token = rawToken.replace("%3A", ":");
        }

        if(NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchGeneric(mobile, pin, instanceId, accountNumber, deviceId, token), this);
        } else {
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }

    }
}
