/*
 * Loads redemption history filtered by status and date range and shows it in a
 * RedemptionHistoryView. loadRedemptionHistory shows progress and subscribes this presenter to
 * view.fetchRedemptionHistory. onNext sends the result to handleHistory, and onError closes
 * progress and shows a generic message.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.product.redemption_history.RedemptionHistory;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RedemptionHistoryView;

import rx.Observer;

/**
 * Loads redemption history. hideProgress is the closing call, showProgress the opening call,
 * and showError shows messages.
 */
public class RedemptionHistoryPresenter extends BasePresenter implements Observer<RedemptionHistory> {
    private RedemptionHistoryView view;

    public RedemptionHistoryPresenter(RedemptionHistoryView view) {
        this.view = view;
    }

    public void onError(Throwable e) {
        if(this.view != null) {
            this.view.hideProgress();
            this.view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    /**
     * Left empty because handleHistory and onError close progress, and each failure already
     * reports its own message.
     */
    @Override
    public void onCompleted() {

    }

    public void onNext(RedemptionHistory redemptionHistory) {
        this.handleHistory(redemptionHistory);
    }

    public void handleHistory(RedemptionHistory redemptionHistory) {
        if(view == null) { return; }
        this.view.hideProgress();
        // A false status shows the server's message. A true one passes the whole history object to
        // the view.
        if(!redemptionHistory.isStatus()) {
            this.view.showError(redemptionHistory.getMessage());
        } else {
            this.view.showRedemptionHistory(redemptionHistory);
        }

    }

    /**
     * start and the status and date filters are forwarded unchanged to fetchRedemptionHistory, and
     * none of them is checked here.
     */
    public void loadRedemptionHistory(Context context, String mobile, String pin, String instanceId, String accountNumber, String status, String fromDate, String toDate, int start) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchRedemptionHistory(mobile, pin, instanceId, accountNumber, status, fromDate, toDate, start), this);
        } else {
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }

    }
}
