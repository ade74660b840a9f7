/*
 * Submits a reward-related transaction request and reports the outcome to a GenericActionView.
 * Both submit methods call dismissLoading, run unsubscribeAll and subscribe this presenter to an
 * observable from the view. submitTransactionWithType also sends a channel and an integer type.
 * onNext goes to handleResponse, which calls showProgress and then shows the server's message or
 * showSuccess. onError and the offline paths also call showProgress before their message.
 */
package com.talribex.grewards.presenter;

import android.content.Context;
import android.util.Log;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.GenericActionView;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observer;

public class TransactionPresenter extends BasePresenter implements Observer<GenericResponse> {
    private GenericActionView view;

    public TransactionPresenter(GenericActionView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {}

    /**
     * Non-HTTP failures map to code 0. HTTP 504 gets the server-error wording and every other code
     * gets the generic one; the code is logged under status_code with a leading space.
     */
    @Override
    public void onError(Throwable e) {
        if(view != null) {
            view.showProgress();
            int errorStatus = e instanceof HttpException ? ((HttpException) e).code() : 0;
            Log.e("status_code", " " + errorStatus);
            if(errorStatus == 504) {
                view.showMessage2("Sorry we cannot process your request due to a server error. Please try again later.");
            } else {
                view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
            }
        }
    }

    @Override
    public void onNext(GenericResponse genericResponse) {
        handleResponse(genericResponse);
    }

    /**
     * A false status shows the server's message. A true one calls showSuccess without passing the
     * response on.
     */
    public void handleResponse(GenericResponse genericResponse) {
        if(view == null) {
            return;
        }
        view.showProgress();
        if(!genericResponse.getStatus()) {
            view.showMessage2(genericResponse.getMessage());
        } else {
            view.showSuccess();
        }

    }

    public void submitTransactionWithType(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId, String points, String recipient, String channel, int type) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            // dismissLoading runs before the request starts, and each ending calls showProgress.
            // submitTransaction follows the same order, so when changing one method, keep the two
            // in step.
            view.dismissLoading();
            unsubscribeAll();
            subscribe(view.requestActionWithCount(mobile, pin, instanceId, accountNumber, rewardId, points, recipient, channel, type), this);
        } else {
            view.showProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }

    }

    /**
     * Works like submitTransactionWithType without the channel and type, using view.requestAction.
     */
    public void submitTransaction(Context context, String mobile, String pin, String instanceId, String accountNumber, String rewardId, String points, String recipient) {
        if(view == null) { return; }
        if(NetworkUtils.isConnected(context)) {
            view.dismissLoading();
            unsubscribeAll();
            subscribe(view.requestAction(mobile, pin, instanceId, accountNumber, rewardId, points, recipient), this);
        } else {
            view.showProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
