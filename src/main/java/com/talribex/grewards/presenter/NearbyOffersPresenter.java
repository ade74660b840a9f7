/*
 * loadNearbyOffers fetches the message count through the view and subscribes this presenter after
 * cancelling earlier subscriptions. No busy state is shown. A null or refused reply makes no view
 * call, while a failure or a missing connection shows an error text.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.push_notif.MessageCountResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.MessageCountView;

import rx.Observer;

/**
 * Refreshes the dashboard's unread-message count; only a successful status reaches showCount.
 */
public class NearbyOffersPresenter extends BasePresenter implements Observer<MessageCountResponse> {

    private MessageCountView view;

    public NearbyOffersPresenter(MessageCountView view) {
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
    }

    @Override
    public void onNext(MessageCountResponse response) {
        if (view == null) {
            return;
        }
        // A null response or a false status makes no view call at all, so no message appears.
        if (response != null && response.getStatus()) {
            view.showCount(response);
        }
    }

    public void loadNearbyOffers(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            // The arguments are passed unchanged to fetchMessageCount.
            subscribe(view.fetchMessageCount(mobile, deviceUuid, device, userId, token), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
