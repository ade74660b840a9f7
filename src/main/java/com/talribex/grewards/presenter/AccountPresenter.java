/*
 * Both loadAccounts and removeAccount send their ProfileResponse to this one observer, so the
 * screen handles a removal answer exactly like a fresh load and redraws the list from it. Each
 * request first cancels earlier subscriptions through unsubscribeAll, so only the latest answer
 * reaches the view. A null view turns every call into a no-op.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.otp.ProfileResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.AccountView;

import rx.Observer;

/**
 * Loads the linked mobile numbers and removes one; both answers carry the numbers still linked.
 */
public class AccountPresenter extends BasePresenter implements Observer<ProfileResponse> {
    private AccountView view;

    public AccountPresenter(AccountView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Network or parsing failures end the busy state and show a fixed apology; the throwable's own
     * text is not shown.
     */
    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideProgress();
            view.showError("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    @Override
    public void onNext(ProfileResponse response) {
        // The checks run in order: a null body gives a fetch error, a false status shows the
        // server's message, and only a true status hands the whole response to showAccounts.
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (response == null) {
            view.showError("Error in fetching data. Please try again.");
        } else if (!response.getStatus()) {
            view.showError(response.getMessage());
        } else {
            view.showAccounts(response);
        }
    }

    public void loadAccounts(Context context, String mobile, String deviceId, String os, String userId, String token) {
        if (view == null) {
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            // Cancelling before subscribing stops an earlier pending load from reaching the view
            // after a removal, or the reverse.
            unsubscribeAll();
            subscribe(view.fetchAccounts(mobile, deviceId, os, userId, token), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }

    public void removeAccount(Context context, String mobile, String deviceId, String os, String userId, String token, String linkedMobile) {
        if (view == null) {
            return;
        }
        if (NetworkUtils.isConnected(context)) {
            view.showProgress();
            unsubscribeAll();
            // linkedMobile names the number to unlink; mobile, deviceId, os, userId and token
            // identify the caller as in loadAccounts.
            subscribe(view.removeAccount(mobile, deviceId, os, userId, token, linkedMobile), this);
        } else {
            view.showError("No internet connection found. Check your connection or try again.");
        }
    }
}
