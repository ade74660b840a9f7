/*
 * Fetches a survey's status. requestStatus subscribes this presenter to view.fetchSurveyStatus
 * when online, and onNext passes the reply to handleStatus. handleStatus shows the status or the
 * server's message, and onError shows a generic message. The presenter never shows or hides
 * progress.
 */
package com.talribex.grewards.presenter3;

import android.content.Context;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.survey.SurveyStatus;
import com.talribex.grewards.view.contract.SurveyStatusView;

import rx.Observer;

public class SurveyStatusPresenter extends BasePresenter implements Observer {
    private SurveyStatusView view;

    @Override
    public void onNext(Object o) {
        // The cast assumes a SurveyStatus is emitted; another type throws ClassCastException.
        handleStatus((SurveyStatus) o);
    }

    public SurveyStatusPresenter(SurveyStatusView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view == null) {
            return;
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    public void handleStatus(SurveyStatus status) {
        if (view == null) {
            return;
        }

        // A status of false shows the server's message through showMessage2 instead of showStatus.
        if (!status.isStatus()) {
            view.showMessage2(status.getMessage());
            return;
        }

        view.showStatus(status);
    }

    public void requestStatus(Context context, String msisdn, String transaction_id, String app_name, String os, String uuid) {
        if (view == null) {
            return;
        }

        // Offline, the connection message is shown and no request is made.
        if (NetworkUtils.isNetworkConnected(context)) {
            unsubscribeAll();
            subscribe(view.fetchSurveyStatus(msisdn, transaction_id, app_name, os, uuid), this);
        } else {
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
