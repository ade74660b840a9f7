/*
 * Passes a language with lat and lon doubles, plus an error callback.
 */
package com.talribex.grewards.view.contract;

public interface LocationView {

    void updateLocation(String language, double lat, double lon);

    void showError2(String message);

}
