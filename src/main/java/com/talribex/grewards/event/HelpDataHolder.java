/*
 * Wraps help and support data for an event; getHelpData returns the same reference that was passed
 * in.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.help_and_support.HelpAndSupportData;

public class HelpDataHolder {
    private HelpAndSupportData helpData;

    public HelpDataHolder(HelpAndSupportData helpData) {
        this.helpData = helpData;
    }

    public HelpAndSupportData getHelpData() {
        return helpData;
    }
}
