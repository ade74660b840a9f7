/*
 * validateConsumer checks the recipient through the view's request, and this presenter observes
 * the GenericResponse; earlier subscriptions are cancelled first. A true status calls
 * onConsumerValidated. Failures and refusals call showProgress and then show text through
 * showMessage2.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.GiftView;

import rx.Observer;

/**
 * Validates a gift recipient; on success the view sends the gift. dismissLoading starts the busy
 * state and showProgress ends it.
 */
public class GiftPresenter extends BasePresenter implements Observer<GenericResponse> {

    private GiftView view;

    public GiftPresenter(GiftView view) {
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
        view.showProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(GenericResponse response) {
        if (view == null) {
            return;
        }
        // The success path does not call showProgress, so the busy state carries on into whatever
        // onConsumerValidated does.
        if (response.getStatus()) {
            view.onConsumerValidated();
        } else {
            view.showProgress();
            view.showMessage2(response.getMessage());
        }
    }

    public void validateConsumer(Context context, String mobile, String deviceUuid, String device, String userId, String token, String recipient) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.dismissLoading();
            unsubscribeAll();
            // recipient is the number being checked; the other arguments identify the sender.
            subscribe(view.validateConsumer(mobile, deviceUuid, device, userId, token, recipient), this);
        } else {
            view.showProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
