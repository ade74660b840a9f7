/*
 * Both lookups share this observer and the same reply handling, and differ only in the view
 * request they start: fetchBranches by id, or fetchBranchesByCity with an added category. Each
 * start cancels earlier subscriptions, so a new lookup replaces a pending one. A reply is sorted
 * three ways: a false status gives showMessage with the server text, a true status with no branch
 * gives showEmpty, and anything else gives showBranches.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.scan.BranchResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.BranchView;

import rx.Observer;

/**
 * Looks up a merchant branch by QR id or store mobile number, optionally within a category.
 * showProgress starts the busy state and hideProgress ends it.
 */
public class BranchPresenter extends BasePresenter implements Observer<BranchResponse> {

    private BranchView view;

    public BranchPresenter(BranchView view) {
        this.view = view;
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

    @Override
    public void onNext(BranchResponse response) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // A refused reply goes to showMessage, not showError, so it is presented differently from
        // the transport failures handled in onError.
        if (!response.getStatus()) {
            view.showMessage(response.getMessage());
        } else if (response.getBranch() == null) {
            view.showEmpty();
        } else {
            view.showBranches(response);
        }
    }

    public void loadBranches(Context context, String mobile, String deviceUuid, String device, String userId, String token, String id) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            subscribe(view.fetchBranches(mobile, deviceUuid, device, userId, token, id), this);
        } else {
            // No request is started when offline, yet hideProgress is still called, so the view
            // leaves any busy state before the error shows.
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    public void loadBranchesByCategory(Context context, String mobile, String deviceUuid, String device, String userId, String token, String id, String category) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // The category goes as the extra last argument to fetchBranchesByCity; the other
            // arguments are the same as in loadBranches.
            subscribe(view.fetchBranchesByCity(mobile, deviceUuid, device, userId, token, id, category), this);
        } else {
            view.hideProgress();
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
