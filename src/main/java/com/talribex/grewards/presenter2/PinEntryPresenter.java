/*
 * Checks a single PIN entry and tells an AckView either what is wrong with it or that it is
 * acceptable.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.AckView;

public class PinEntryPresenter {

    private AckView view;

    public PinEntryPresenter(AckView view) {
        this.view = view;
    }

    public void validatePin(Context context, String pin) {
        if (view == null) {
            return;
        }

        if(StringUtils.isNotEmpty(pin)) {
            // Only the length is checked: "12345" gets the 6-digit message, and any six characters
            // reach onPinValid.
            if (pin.length() != 6) {
                view.showMessage("Please provide a 6-digit PIN.");
            }else{
                view.onPinValid();
            }
        }else{
            view.showMessage("Please enter your PIN to start enjoying your rewards.");
        }
    }

}
