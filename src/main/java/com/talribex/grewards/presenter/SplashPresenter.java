/*
 * Fetches splash data through a SplashResponseView and forwards it with showSplash2 only when its
 * status flag is true. loadSplash replaces any earlier subscription and subscribes this presenter.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.SplashResponseView;

import rx.Observer;

public class SplashPresenter extends BasePresenter implements Observer {

    private SplashResponseView view;

    public SplashPresenter(SplashResponseView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object object) {
        handleSplash((SplashResponse) object);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
    }

    public void handleSplash(SplashResponse data) {
        if (view == null) {
            return;
        }

        // A false status leaves the view untouched and shows no message.
        if (data.getStatus()) {
            view.showSplash2(data);
        }

    }

    public void loadSplash(Context context, String uuid, String auth, String mobile, String gc, String api) {
        if (view == null) {
            return;
        }


        // When there is no connection, nothing is requested and the view gets no call.
        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchSplash2(uuid, auth, mobile, gc, api), this);
        }
    }
}
