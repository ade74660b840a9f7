/*
 * generateCode starts the request through the view's fetchCode, and this presenter observes the
 * GenerateCodeResponse. Every outcome, whether offline, failed, refused or granted, first calls
 * showProgress and then either passes the response to showCode or a text to showMessage2.
 * unsubscribeAll runs before each subscribe, so only the newest code request stays alive.
 */
package com.talribex.grewards.presenter;

import android.content.Context;

import com.talribex.grewards.model.otp.GenerateCodeResponse;
import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.NetworkUtils;
import com.talribex.grewards.view.contract.GenerateCodeView;

import rx.Observer;

/**
 * Asks the server for a security code before a redemption. dismissLoading starts the busy state
 * and showProgress ends it.
 */
public class CartRedeemPresenter extends BasePresenter implements Observer<GenerateCodeResponse> {

    private GenerateCodeView view;

    public CartRedeemPresenter(GenerateCodeView view) {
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
        view.showProgress();
        view.showMessage2("Sorry but we cannot process your request at this moment. Please try again later.");
    }

    @Override
    public void onNext(GenerateCodeResponse response) {
        if (view == null) {
            return;
        }
        view.showProgress();
        // A true isStatus hands the whole response to showCode; otherwise the server's message is
        // shown unchanged.
        if (response.isStatus()) {
            view.showCode(response);
        } else {
            view.showMessage2(response.getMessage());
        }
    }

    public void generateCode(Context context, String mobile, String deviceUuid, String device, String userId, String token) {
        if (view == null) {
            return;
        }

        if (NetworkUtils.isConnected(context)) {
            view.dismissLoading();
            unsubscribeAll();
            subscribe(view.fetchCode(mobile, deviceUuid, device, userId, token), this);
        } else {
            // No request is made offline, but showProgress still runs before the message, as on
            // every other path.
            view.showProgress();
            view.showMessage2("No internet connection found. Check your connection or try again.");
        }
    }
}
