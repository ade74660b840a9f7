package com.talribex.grewards.view.contract;

import com.talribex.grewards.enums.PinStep;

/**
 * Contract for showing a dialog tied to a PinStep, plus the signal that the PIN form is valid.
 */
public interface ActionView {

    void showDialog(PinStep action, String message);

    void onPinFormValid();
}
