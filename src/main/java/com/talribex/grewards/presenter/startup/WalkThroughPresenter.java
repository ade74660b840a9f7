/*
 * Fetches walkthrough content for the startup screen. requestWalkThrough subscribes this presenter
 * to view.fetchWalkThrough when online. onNext then routes the reply to handleWalkThrough, which
 * shows the walkthrough only for a non-null, status-true reply that has settings. onError hides
 * progress and shows a generic message.
 */
package com.talribex.grewards.presenter.startup;

import android.content.Context;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.walkthrough.WalkThroughResponse;
import com.talribex.grewards.view.contract.SplashView;

import rx.Observer;

public class WalkThroughPresenter extends BasePresenter implements Observer {
    private SplashView view;

    @Override
    public void onCompleted() {}

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits WalkThroughResponse; another type throws
        // ClassCastException.
        handleWalkThrough((WalkThroughResponse)o);
    }

    public WalkThroughPresenter(SplashView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    /**
     * There are fewer checks than on the splash path: only null, status and setting are tested
     * before showWalkThrough2. A status-false reply shows the server's message.
     */
    public void handleWalkThrough(WalkThroughResponse response) {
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

        view.showWalkThrough2(response);
    }

    public void requestWalkThrough(Context context, String app_name, String is_active, String login_route, String os, String wt_uuid, boolean loader) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected( context)) {
            // When loader is false the request runs with no spinner shown.
            if(loader){
                view.showProgress();
            }
            // Clearing earlier subscriptions first means this presenter only handles the reply to
            // the latest request.
            unsubscribeAll();
            subscribe(view.fetchWalkThrough(app_name, is_active, login_route, os, wt_uuid), this);
        } else {
            // Unlike the splash request, the offline path does not call hideProgress.
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
