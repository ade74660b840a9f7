package com.talribex.grewards.presenter3;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.model.survey.SurveyStatus;
import com.talribex.grewards.view.contract.SurveyStatusView;

import rx.Observer;

public class SurveyStatusPresenter extends BasePresenter implements Observer {
    private SurveyStatusView view;

    @Override
    public void onNext(Object o) {
        // Assumes the observed stream emits only SurveyStatus.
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

        // Errors show the generic message; a false status instead shows the server's own message.
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    public void handleStatus(SurveyStatus status) {
        if (view == null) {
            return;
        }

        if (!status.isStatus()) {
            view.showMessage2(status.getMessage());
            return;
        }

        view.showStatus(status);
    }
}
