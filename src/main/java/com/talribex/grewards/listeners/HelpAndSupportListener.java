package com.talribex.grewards.listeners;

import com.talribex.grewards.model.help_and_support.HelpAndSupportData;

/**
 * Reports loaded help data and taps on the FAQ or contact entries.
 */
public interface HelpAndSupportListener {
    void onHelpDataLoaded(HelpAndSupportData data);

    void onFaqClicked();

    void onContactClicked();
}
