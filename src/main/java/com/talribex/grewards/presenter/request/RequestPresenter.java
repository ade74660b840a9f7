/*
 * Sends one generic request built from event, reference and nonce values through a GenericView and
 * hands the reply to showResult. sendRequest checks connectivity, shows progress, drops any
 * earlier subscription and subscribes this presenter. Replies then pass through onNext to
 * handleResponse.
 */
package com.talribex.grewards.presenter.request;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.GenericView;

import rx.Observer;

public class RequestPresenter extends BasePresenter implements Observer {

    private GenericView view;

    public RequestPresenter(GenericView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view == null) {
            return;
        }

        // Unlike the other presenters, completion also ends the busy state, so a successful
        // request calls hideProgress twice.
        view.hideProgress();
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
        handleResponse((GenericResponse) data);
    }

    public void handleResponse(GenericResponse data) {
        if (view == null) {
            return;
        }

        // Only a null reply is treated as a failure here. A reply with any status flag is passed
        // to showResult as it is.
        if (data == null) {
            view.showError("Error in fetching data. Please try again.");
        } else {
            view.showResult(data);
        }

        view.hideProgress();

    }

    public void sendRequest(Context context, String uuid, String au, String mobile, String events, String event, String ref, String nonce) {
        if (view == null) {
            return;
        }


        // When offline, progress is never shown, so only the error message appears.
        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            // Cancelling the earlier subscription first stops its reply from arriving after this
            // request has started.
            unsubscribeAll();
            subscribe(view.fetchGeneric(uuid, au, mobile, events, event, ref, nonce), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
