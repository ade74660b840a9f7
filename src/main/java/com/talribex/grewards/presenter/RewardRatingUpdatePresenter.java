/*
 * Sends an updated rating for a reward to view.updateRating and manages only the progress
 * indicator of a RewardRatingView. Every callback ends in hideProgress, and only the offline path
 * shows a message, through showError. A failed request is never reported to the user, because
 * onError only hides progress.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RateReward;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RewardRatingView;

import rx.Observer;

public class RewardRatingUpdatePresenter extends BasePresenter implements Observer<GenericResponse> {
    private RewardRatingView view;

    public RewardRatingUpdatePresenter(RewardRatingView view) {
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
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * The response, status included, has no effect beyond hiding progress.
     */
    public void handleResponse(GenericResponse genericResponse) {
        view.hideProgress();
        if(view != null) {
            // The response content is not shown to the user.
        }

    }

    public void submitRateRewardUpdate(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId, RateReward rateReward) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.updateRating(mobile, pin, instanceId, accountNumber, rewardId, rateReward), this);
        } else {
            // hideProgress comes before showError so that the offline ending matches the
            // callbacks.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }

    }
}
