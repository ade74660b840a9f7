/*
 * Drives four PIN requests (set, forgot, change, verify) against a MultiRequestView and reports
 * each reply back to it. Every entry method checks connectivity, records a pendingAction tag,
 * shows progress, drops any earlier subscription and subscribes this presenter to the Observable
 * the view builds. Replies reach handleResponse through onNext, which hands the tag to showResult
 * so the view can tell which request succeeded. Every reply and every error ends with
 * hideProgress.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.MultiRequestView;

import rx.Observer;

public class PinPresenter extends BasePresenter implements Observer {

    private MultiRequestView view;
    /**
     * Tag of the request in flight. It is empty until the first request starts and keeps its last
     * value after the reply arrives.
     */
    private String pendingAction = "";

    public PinPresenter(MultiRequestView view) {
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

        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        view.hideProgress();

    }

    @Override
    public void onNext(Object data) {
        // Each Observable passed to subscribe must emit GenericResponse, since every item is cast
        // here.
        handleResponse((GenericResponse) data);
    }

    /**
     * There are three outcomes: a null reply gets a generic message, a reply with status false
     * gets the server's own message, and any other reply goes to showResult with the current tag.
     * Progress is hidden on all three paths.
     */
    public void handleResponse(GenericResponse data) {
        if (view == null) {
            return;
        }

        if (data == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if (!data.getStatus()) {
            view.showError(data.getMessage());
        } else {
            view.showResult(pendingAction, data);
        }

        view.hideProgress();

    }

    public void setPin(Context context, String uuid, String auth, String mobile, String pin) {
        if (view == null) {
            return;
        }


        // When offline, no tag is recorded and no progress is shown, so only the error message
        // appears.
        if (NetworkUtils.isConnected(context)) {
            pendingAction = "set_pin";
            view.showProgress();
            // Dropping the previous subscription first keeps a late reply to an earlier call from
            // being reported under the tag just set.
            unsubscribeAll();
            subscribe(view.fetchSetPin(uuid, auth, mobile, pin), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    public void forgotPin(Context context, String uuid, String auth, String mobile, String pin, String otp) {
        if (view == null) {
            return;
        }


        if (NetworkUtils.isConnected(context)) {
            pendingAction = "forgot_pin";
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchForgotPin(uuid, auth, mobile, pin, otp), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    /**
     * old_pin, old and pin are passed to fetchChangePin in the same order they are received.
     */
    public void changePin(Context context, String uuid, String auth, String mobile, String old_pin, String old, String pin) {
        if (view == null) {
            return;
        }


        if (NetworkUtils.isConnected(context)) {
            pendingAction = "change_pin";
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchChangePin(uuid, auth, mobile, old_pin, old, pin), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    public void verifyPin(Context context, String uuid, String auth, String mobile, String pin) {
        if (view == null) {
            return;
        }


        if (NetworkUtils.isConnected(context)) {
            pendingAction = "verify_pin";
            view.showProgress();
            unsubscribeAll();
            // The verify step goes through fetchVerifyPin rather than fetchSetPin, though both take
            // the same four arguments.
            subscribe(view.fetchVerifyPin(uuid, auth, mobile, pin), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
