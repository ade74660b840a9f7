/*
 * Submits a survey's answers and reports the outcome. submitAnswer shows progress and subscribes
 * this presenter to view.submitSurveyAnswer. handleResponse shows showResult2 on a status-true
 * reply and the server's message otherwise, and onError shows a generic error. Every callback
 * hides progress.
 */
package com.talribex.grewards.presenter3;

import android.content.Context;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.survey.SurveyAnswer;
import com.talribex.grewards.view.contract.SurveyAnswerView;

import rx.Observer;

public class SurveyAnswerPresenter extends BasePresenter implements Observer {
    SurveyAnswerView view;

    @Override
    public void onNext(Object o) {
        // The cast assumes a GenericResponse is emitted; any other type throws ClassCastException.
        handleResponse((GenericResponse) o);
    }

    public SurveyAnswerPresenter(SurveyAnswerView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view == null) {
            return;
        }

        // Completion also calls hideProgress, so it runs twice on success: here and in
        // handleResponse.
        view.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    public void handleResponse(GenericResponse response) {

        if (view == null) {
            return;
        }

        view.hideProgress();
        // A status of false shows the server's message through showError and skips showResult2.
        if (!response.getStatus()) {
            view.showError(response.getMessage());
            return;
        }
        view.showResult2(response);
    }

    /**
     * There is no loader flag here, so progress is shown on every online submit.
     */
    public void submitAnswer(Context context, String msisdn, String transaction_id, String app_name, String os, String device_id,SurveyAnswer survey_answer) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(context)) {
            // showProgress comes before the call starts; hideProgress runs when any outcome
            // arrives.
            view.showProgress();
            unsubscribeAll();
            subscribe(view.submitSurveyAnswer(msisdn, transaction_id, app_name, os,device_id, survey_answer), this);
        } else {
            // The offline branch hides any spinner left showing and shows the connection error.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
