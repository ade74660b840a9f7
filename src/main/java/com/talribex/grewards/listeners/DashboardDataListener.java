package com.talribex.grewards.listeners;

import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.model.dashboard.DataSet;

/**
 * Delivers the loaded data set for one offer tab.
 */
public interface DashboardDataListener {
    void onDataLoaded(OfferTab offerTab, DataSet data);
}
