package com.talribex.grewards.presenter.product;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.SmsSender;
import com.talribex.grewards.view.contract.MessageView;

/**
 * Sends a partner card or campaign gift request as a text message: the keyword and the text,
 * joined by a space, to the product's number.
 */
public class CardPresenter extends BasePresenter {

    private MessageView view;
    private SmsSender smsSender;

    public CardPresenter(MessageView view) {
        this.view = view;
    }

    public void setSmsSender(SmsSender smsSender) {
        this.smsSender = smsSender;
    }

    public void addCard(String sendTo, String keyword, String text) {
        if (view == null) {
            return;
        }
        // showProgress locks the form and shows the loading overlay; showMessage unlocks it again.
        view.showProgress();
        // Example: keyword REG and text 1234 send "REG 1234". setSmsSender must be called before
        // addCard.
        smsSender.sendSms(sendTo, keyword + " " + text);
        // The empty message only unlocks the form again. No reply is awaited once the text is
        // handed off.
        view.showMessage("");
    }

    public void onStart() {
        initSubscriptions();
    }

    public void onStop() {
        unsubscribeAll();
    }
}
