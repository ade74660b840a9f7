/*
 * Runs the splash-screen fetch. requestSplash checks connectivity, optionally shows progress and
 * subscribes this presenter to the observable returned by view.fetchSplash. Results come back
 * through the Observer callbacks: onNext passes the reply to handleSplashResponse, which validates
 * it before showSplash, and onError shows a generic message. Because the presenter is its own
 * Observer, subscribe(…, this) is what ties the Rx stream to these methods.
 */
package com.talribex.grewards.presenter.startup;

import android.content.Context;
import android.util.Log;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.splash.SplashResponse;
import com.talribex.grewards.view.contract.SplashView;

import rx.Observer;

public class SplashPresenter extends BasePresenter implements Observer {
    private SplashView view;

    @Override
    public void onCompleted() {}

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits SplashResponse; any other type throws
        // ClassCastException here.
        handleSplashResponse((SplashResponse)o);
    }

    public SplashPresenter(SplashView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        // hideProgress is called first on every outcome, success or failure.
        view.hideProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
        // Log.e with a null message (an exception without one) throws, so the message is passed
        // through String.valueOf; this line still runs last, after the user has been told.
        Log.e("onError", String.valueOf(e.getMessage()));
    }

    /**
     * The checks run in order and the first one that fails shows a message and stops. Only a
     * non-null, status-true reply with setting, maintenance and color palette all present reaches
     * showSplash. For example, a status of false shows the server's own message, not the generic
     * one.
     */
    public void handleSplashResponse(SplashResponse response) {

        if (view == null) {
            return;
        }

        view.hideProgress();
        if (response == null) {
            view.showMessage2("Error in fetching data. Please try again.");
            return;
        } else if (!response.getStatus()) {
            view.showMessage2(response.getMessage());
            return;
        }

        else if (response.getSetting() == null) {
            view.showMessage2("Error in fetching data. Please try again.");
            return;
        }
        else if (response.getSetting().getMaintenance() == null) {
            view.showMessage2("Error in fetching data. Please try again.");
            return;
        }
        else if( response.getSetting().getColorPalette() == null) {
            view.showMessage2("Error in fetching data. Please try again.");
            return;
        }

        view.showSplash(response);
    }

    public void requestSplash(Context context, String uuid, String appname, String displayType, String isActive, String os, boolean loader) {

        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected( context)) {
            // With loader false the fetch runs without a spinner, but hideProgress is still called
            // when the result arrives.
            if(loader){
                view.showProgress();
            }
            // unsubscribeAll is called before subscribe, not after, so it cannot cancel the
            // subscription being added.
            unsubscribeAll();
            subscribe(view.fetchSplash(uuid, appname, displayType, isActive, os), this);
        } else {
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
