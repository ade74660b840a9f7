/*
 * Carries two popup message strings read from the keys "popup_message1" and "popup_message2".
 * Either one stays null if its key is absent.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherDetails {
    @SerializedName("popup_message1")
    @Expose()
    private String popupMessage1;

    @SerializedName("popup_message2")
    @Expose()
    private String popupMessage2;

    public String getPopupMessage1() {
        return popupMessage1;
    }

    public String getPopupMessage2() {
        return popupMessage2;
    }

    public void setPopupMessage1(String popupMessage1) {
        this.popupMessage1 = popupMessage1;
    }

    public void setPopupMessage2(String popupMessage2) {
        this.popupMessage2 = popupMessage2;
    }
}
