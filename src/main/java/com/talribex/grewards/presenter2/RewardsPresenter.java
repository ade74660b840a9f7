/*
 * Loads rewards for a product and asset through a RewardsView and shows either the result or an
 * error. loadRewards shows progress, drops any earlier subscription and subscribes this presenter.
 * Replies reach handleRewards through onNext. Both the reply path and the error path hide progress
 * before showing anything.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.model.product.Rewards;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RewardsView;

import java.util.ArrayList;

import rx.Observer;

public class RewardsPresenter extends BasePresenter implements Observer {

    private RewardsView view;

    public RewardsPresenter(RewardsView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object object) {
        handleRewards((Rewards) object);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    public void handleRewards(Rewards data) {
        if (view == null) {
            return;
        }

        view.hideProgress();

        // A false status shows the server's message; otherwise showRewards receives the whole
        // response.
        if (!data.getStatus()) {
            view.showError(data.getMessage());
        } else {
            view.showRewards(data);
        }

    }

    public void loadRewards(Context context, String uuid, String auth, String mobile, String product, String asset
            ,ArrayList<String> tr_rs) {
        if (view == null) {
            return;
        }


        if (NetworkUtils.isConnected(context)) {
            // Here showProgress starts the busy state and hideProgress ends it.
            view.showProgress();
            unsubscribeAll();
            // tr_rs is passed through unchanged as the final argument.
            subscribe(view.fetchRewards(uuid, auth, mobile, product, asset ,tr_rs), this);
        }else{
            // When offline, progress was never shown, so only the error message appears.
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
