package com.talribex.grewards.presenter.product;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.view.contract.LoadingView;

/**
 * Sends a product's keyword as a text message to the product's number.
 */
public class EventPresenter extends BasePresenter {

    private LoadingView view;
    private SmsSender tracker;

    public EventPresenter(LoadingView view) {
        this.view = view;
    }

    public void setTracker(SmsSender tracker) {
        this.tracker = tracker;
    }

    public void trackEvent(String sendTo, String keyword) {
        if (view == null) {
            return;
        }
        tracker.sendSms(sendTo, keyword);
    }

    public void onStart() {
        initSubscriptions();
    }

    public void onStop() {
        unsubscribeAll();
    }
}
