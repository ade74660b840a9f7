/*
 * Sends one product redemption through a RedemptionView and reports the redemption status or a
 * failure message. redeem subscribes this presenter to the view's redeemProduct Observable,
 * replies reach handleRedemption through onNext, and errors reach onError. redeem does not call
 * unsubscribeAll, so earlier redemption subscriptions stay in the shared composite.
 */
package com.talribex.grewards.presenter;

import android.content.Context;
import android.util.Log;

import com.talribex.grewards.model.product.Redeem;
import com.talribex.grewards.model.redeem.Redemption;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.RedemptionView;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observer;

public class RedeemPresenter extends BasePresenter implements Observer {

    private RedemptionView view;

    public RedeemPresenter(RedemptionView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object object) {
        handleRedemption((Redemption) object);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        if (view == null) {
            return;
        }

        view.showProgress();
        // errors that are not HTTP responses (timeouts, parse errors) carry no status code
        int status_code = e instanceof HttpException ? ((HttpException) e).code() : 0;
        Log.e("status_code", " " + status_code);
        // For example, an HttpException with code 504 gets the server-error text, while a 500, or
        // a timeout (status 0), gets the general text.
        if (status_code == 504) {
            view.showMessage2("Sorry we cannot process your request due to a server error. Please try again later.");
        } else {
            view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
        }
    }

    public void handleRedemption(Redemption data) {
        // The status flag is only logged. showStatus receives redemption_status whether the flag
        // is true or false.
        Log.e("onNext", " " + data.isStatus());

        if (view == null) {
            return;
        }

        view.showProgress();
        view.showStatus(data.getRedemption_status());
    }

    public void redeem(Context context, String uuid, String auth, String mobile, String event, String pin, Redeem redeem) {
        if (view == null) {
            return;
        }


        // When connected, dismissLoading runs before the request starts and showProgress2 runs
        // right after subscribing. When offline, showProgress runs before the message.
        if (NetworkUtils.isConnected(context)) {
            view.dismissLoading();
            subscribe(view.redeemProduct(uuid, auth, mobile, event, pin, redeem), this);
            view.showProgress2();
        } else {
            view.showProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
