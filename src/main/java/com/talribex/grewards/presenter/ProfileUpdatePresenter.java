/*
 * Submits an edited name, email and birth date for an account and reports the outcome to a
 * SubmitView. submitProfileUpdate shows progress and subscribes this presenter to view.submit.
 * onNext goes to handleResponse, followed by onCompleted, while onError closes progress and shows
 * a generic message.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.SubmitView;

import rx.Observer;

/**
 * Submits profile edits. hideProgress closes and showError reports messages; onNext and
 * onCompleted both make the closing call.
 */
public class ProfileUpdatePresenter extends BasePresenter implements Observer<GenericResponse> {
    SubmitView view;

    public ProfileUpdatePresenter(SubmitView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if(view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        if(view != null) {
            view.hideProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * Progress closes before the status is read. A false status shows the server's message through
     * showError, and a true one goes to showResult.
     */
    public void handleResponse(GenericResponse genericResponse) {
        if(view == null) {
            return;
        }
        view.hideProgress();
        if(!genericResponse.getStatus()) {
            view.showError(genericResponse.getMessage());
        } else {
            view.showResult(genericResponse);
        }
    }

    public void submitProfileUpdate(Context context, String mobile, String pin, String instanceId, String accountNumber, String firstName, String lastName, String email, String birthDate) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.submit(mobile, pin, instanceId, accountNumber, firstName, lastName, email, birthDate), this);
        } else {
            // The offline path calls hideProgress even though showProgress has not run on it, so
            // the view sees the same closing call as on every other ending.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
