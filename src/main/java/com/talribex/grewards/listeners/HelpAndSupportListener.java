package com.talribex.grewards.listeners;

import com.talribex.grewards.model.help_and_support.HelpAndSupportData;

/**
 * Reports a chosen help entry, going back, and a page whose content is to be opened.
 */
public interface HelpAndSupportListener {
    void onHelpItemSelected(HelpAndSupportData data);

    void onBackClicked();

    void openPageContent();
}
