/*
 * Sends a feedback item for a survey through view.submitFeedback and shows the result. A
 * status-true reply goes to showResult. Errors, a status-false reply and being offline all just
 * hide progress and show nothing.
 */
package com.talribex.grewards.presenter3;

import android.content.Context;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.view.contract.SurveyResultView;

import rx.Observer;

public class SurveyRequestPresenter extends BasePresenter implements Observer {
    private SurveyResultView view;

    @Override
    public void onNext(Object o) {
        // The cast assumes a GenericResponse is emitted; another type throws ClassCastException.
        handleResponse((GenericResponse) o);
    }

    public SurveyRequestPresenter(SurveyResultView view) {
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

        // Errors only call hideProgress; no message is shown.
        view.hideProgress();
    }

    public void handleResponse(GenericResponse response) {

        if (view == null) {
            return;
        }

        view.hideProgress();
        // A status of false hides progress and returns, so the user sees no feedback.
        if (!response.getStatus()) {
            return;
        }

        view.showResult(response);
    }

    public void requestSurvey(Context context, String msisdn, String transaction_id, String app_name, String os, String itemName, String survey_uuid) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(context)) {
            // Here unsubscribeAll runs before showProgress, the reverse of the other presenters;
            // the new subscription is still added after it.
            unsubscribeAll();
            view.showProgress();
            subscribe(view.submitFeedback(msisdn, transaction_id, app_name, os, itemName, survey_uuid), this);
        } else {
            // Offline only calls hideProgress; the user sees no message.
            view.hideProgress();
        }
    }
}
