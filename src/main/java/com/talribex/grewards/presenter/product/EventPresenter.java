/*
 * setSmsSender must be called before sendKeyword, since the sender is not created here. onStart
 * and onStop open and close the BasePresenter subscriptions along with the screen. No reply is
 * observed.
 */
package com.talribex.grewards.presenter.product;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.view.contract.LoadingView;

/**
 * Sends a product's keyword as a text message to the product's number.
 */
public class EventPresenter extends BasePresenter {

    private LoadingView view;
    private SmsSender smsSender;

    public EventPresenter(LoadingView view) {
        this.view = view;
    }

    /**
     * Must be set before sendKeyword is called.
     */
    public void setSmsSender(SmsSender smsSender) {
        this.smsSender = smsSender;
    }

    public void sendKeyword(String sendTo, String keyword) {
        if (view == null) {
            return;
        }
        // The keyword is the whole message body; the view is only checked for null and gets no
        // call afterwards.
        smsSender.sendSms(sendTo, keyword);
    }

    public void onStart() {
        initSubscriptions();
    }

    public void onStop() {
        unsubscribeAll();
    }
}
