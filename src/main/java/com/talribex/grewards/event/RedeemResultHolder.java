/*
 * Carries a RedeemSuccess model, which getRedeemSuccess returns unchanged.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.RedeemSuccess;

public class RedeemResultHolder {
    private RedeemSuccess redeemSuccess;

    public RedeemResultHolder(RedeemSuccess redeemSuccess) {
        this.redeemSuccess = redeemSuccess;
    }

    public RedeemSuccess getRedeemSuccess() {
        return redeemSuccess;
    }
}
