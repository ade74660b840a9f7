/*
 * loadConsumer fetches through the view's fetchPoints only when the device is online, cancelling
 * any earlier fetch before subscribing this presenter. A true status passes only the points value
 * to onPointsLoaded; a false status or a failure sends text to showMessage2. No busy state is
 * started or ended here.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.PointsResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.PointsView;

import rx.Observer;

/**
 * Loads the consumer's current points balance; onPointsLoaded receives the balance and
 * showMessage2 an error text.
 */
public class ConsumerPresenter extends BasePresenter implements Observer<PointsResponse> {

    private PointsView view;

    public ConsumerPresenter(PointsView view) {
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
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(PointsResponse response) {
        if (view == null) {
            return;
        }
        if (response.isStatus()) {
            // Only getPoints is passed on; the rest of the response is not used.
            view.onPointsLoaded(response.getPoints());
        } else {
            view.showMessage2(response.getMessage());
        }
    }

    public void loadConsumer(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        // Without a connection the method returns with no request and no view call at all.
        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchPoints(mobile, deviceUuid, device, userId, token), this);
        }
    }
}
