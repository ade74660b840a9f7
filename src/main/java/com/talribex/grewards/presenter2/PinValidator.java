/*
 * Validates a PIN-change form field by field. The first problem is reported through showDialog
 * with the PinStep to return to, and onPinFormValid is called only when every check passes. Checks
 * run in this order: current PIN (only when isRedeem), new PIN, then confirmation.
 */
package com.talribex.grewards.presenter2;

import android.content.Context;

import com.talribex.grewards.enums.PinStep;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.ActionView;

public class PinValidator {

    private ActionView view;

    public PinValidator(ActionView view) {
        this.view = view;
    }

    public void validatePinForm(Context context, String old_pin, String new_1_pin, String new_2_pin, boolean isRedeem) {
        if (view == null) {
            return;
        }

        // When isRedeem is false, old_pin is never read, so it may be null.
        if(isRedeem) {
            if(!StringUtils.isNotEmpty(old_pin)){
                view.showDialog(PinStep.CURRENT_PIN, "Enter your old PIN.");
                return;
            }else if (old_pin.length() != 6) {
                view.showDialog(PinStep.CURRENT_PIN, "Please provide a 6-digit PIN.");
                return;
            }
        }


        if(!StringUtils.isNotEmpty(new_1_pin)){
            view.showDialog(PinStep.NOMINATE_PIN, "Enter your new PIN.");
            return;
        }else if (new_1_pin.length() != 6) {
            view.showDialog(PinStep.NOMINATE_PIN, "Please provide a 6-digit PIN.");
            return;
        }

        if(!StringUtils.isNotEmpty(new_2_pin)){
            view.showDialog(PinStep.CONFIRM_PIN, "You need to confirm the PIN entered.");
            return;
        }else if (new_2_pin.length() != 6) {
            view.showDialog(PinStep.CONFIRM_PIN, "Please provide a 6-digit PIN.");
            return;
        } else if (!new_1_pin.equals(new_2_pin)) {
            view.showDialog(PinStep.CONFIRM_PIN, "The new PINs you've entered didn't match. Please try again.");
            return;
        }


        view.onPinFormValid();


    }

}
