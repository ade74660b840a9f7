package com.talribex.grewards.view.contract;

/**
 * Told when a what's-hot dialog is dismissed.
 */
public interface WhatsHotDialogListener {
    /**
     * No result is passed; the listener only learns that the dialog is gone.
     */
    void onDismiss();
}
