/*
 * Sends a reward rating request to the observable from view.deleteRating and manages only the
 * progress indicator of a RewardRatingView. submitRateReward shows progress and subscribes this
 * presenter. onNext, onCompleted and onError all end in hideProgress, and only the offline path
 * shows a message.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.RateReward;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RewardRatingView;

import rx.Observer;

public class RateRewardPresenter extends BasePresenter implements Observer<GenericResponse> {
    private RewardRatingView view;

    public RateRewardPresenter(RewardRatingView view) {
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
     * The response content is ignored, and its only effect is hiding progress. On success,
     * onCompleted then hides progress again.
     */
    public void handleResponse(GenericResponse genericResponse) {
        view.hideProgress();
        if(view != null) {
            // The response content is not shown to the user.
        }
    }

    public void submitRateReward(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId, RateReward rateReward) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.deleteRating(mobile, pin, instanceId, accountNumber, rewardId, rateReward), this);
        } else {
            // Offline, hideProgress runs before the error so that the view ends in the same state
            // as after a finished request.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
