/*
 * Fetches the ratings list for one reward and hands it to a RatingListView. submitRating shows
 * progress and subscribes this presenter to view.fetchRatings. onNext passes the RatingList to
 * handleRatings, which closes progress and then shows either the list or the server's message.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.RatingList;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RatingListView;

import rx.Observer;

public class RatingPresenter extends BasePresenter implements Observer<RatingList> {
    private RatingListView view;

    public RatingPresenter(RatingListView view) {
        this.view = view;
    }

    /**
     * Left empty because handleRatings closes progress. A request that completes without emitting
     * a list therefore leaves progress showing.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if(view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onNext(RatingList ratingList) {
        handleRatings(ratingList);
    }

    /**
     * When isStatus is false the server's message is shown. When it is true, the whole list goes
     * to showRatings.
     */
    public void handleRatings(RatingList ratingList) {
        if(view == null) { return; }
        view.hideProgress();
          if(!ratingList.isStatus()) {
                view.showMessage2(ratingList.getMessage());
            } else {
                view.showRatings(ratingList);
            }

    }

    public void submitRating(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchRatings(mobile, pin, instanceId, accountNumber, rewardId), this);
        } else {
            view.hideProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
