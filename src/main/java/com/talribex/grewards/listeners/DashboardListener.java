package com.talribex.grewards.listeners;

/**
 * Callbacks from the dashboard's drawer: its links, its menu rows and switching account.
 */
public interface DashboardListener {
    void onHelpAndSupportClicked();

    void onAllRewardsSelected();

    void onAccountSwitched();

    void onAddNumberClicked();

    void onSettingsClicked();

    void onManageNumbersClicked() ;

    void onPointsClicked();

    void onViewProfileClicked();

    void onScannerSelected();

    void onExclusivesSelected();
}
