package com.talribex.grewards.listeners;

import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.model.dashboard.DataSet;

/**
 * Reports a tapped data set and the offer tab it belongs to.
 */
public interface DashboardDataListener {
    void onDataSetClicked(OfferTab offerTab, DataSet data);
}
