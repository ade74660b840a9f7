/*
 * Sends a one-shot request through the view and reports only successes to it. No loading state is
 * shown; errors go to printStackTrace, and a null response or false status is dropped without
 * telling the view. Offline, the call does nothing.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.ActionResultView;

import rx.Observer;

/**
 * Sends a request that only needs the user's headers and one id (marking a notification as read)
 * and hands a successful response to the view.
 */
public class GenericPresenter extends BasePresenter implements Observer<GenericResponse> {
    private ActionResultView view;

    public GenericPresenter(ActionResultView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(GenericResponse response) {
        // All three conditions must hold before showResult runs; any failed check ends the call
        // with no visible effect.
        if (view != null && response != null && response.getStatus()) {
            view.showResult(response);
        }
    }

    public void fetchGenericData(Context context, String mobile, String deviceId, String os, String userId, String token, String id) {
        if (view == null) {
            return;
        }
        // No else branch: without a connection nothing is sent and the view is not told.
        if (NetworkUtils.isConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchResult(mobile, deviceId, os, userId, token, id), this);
        }
    }
}
