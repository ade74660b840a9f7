/*
 * Submits a rating for a reward and reports the result to a RewardRatingView. submitReward shows
 * progress and subscribes this presenter to view.rateReward. onNext goes to handleResponse and
 * onCompleted then hides progress again, while onError shows a generic message and hides progress.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RateReward;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RewardRatingView;

import rx.Observer;

public class RewardPresenter extends BasePresenter implements Observer<GenericResponse> {
    private RewardRatingView view;

    public RewardPresenter(RewardRatingView view) {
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
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
            view.hideProgress();
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * Progress is hidden first. A true status then goes to showResult, and a false one shows the
     * server's message through showError.
     */
    public void handleResponse(GenericResponse genericResponse) {
        view.hideProgress();
        if(view != null) {
            if(genericResponse.getStatus()) {
                view.showResult(genericResponse);
            } else {
                view.showError(genericResponse.getMessage());
            }
        }
    }

    public void submitReward(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId, RateReward rateReward) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.rateReward(mobile, pin, instanceId, accountNumber, rewardId, rateReward), this);
        } else {
            // Offline, progress is hidden and showError explains the missing connection, matching
            // how the request paths close.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }

    }
}
