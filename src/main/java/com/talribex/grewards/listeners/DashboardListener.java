package com.talribex.grewards.listeners;

/**
 * Callbacks from the dashboard for navigation, actions, filter changes and retry.
 */
public interface DashboardListener {
    void onHomeSelected();

    void onHistorySelected();

    void onLogoutClicked();

    void onProfileClicked();

    void onInfoClicked();

    void onShareClicked() ;

    void onBackPressed2();

    void onSearchClicked();

    void onFilterChanged();

    void onRetry();
}
