package com.talribex.grewards.event;

/**
 * Event that opens the dashboard; showWelcome asks for the welcome screen first, and skipped
 * tells that the welcome was already passed.
 */
public class DashboardNavigationEvent {
    private boolean showWelcome;
    private boolean skipped;

    /**
     * Both flags are fixed at construction; the receiver decides from them what to open first.
     */
    public DashboardNavigationEvent(boolean showWelcome, boolean skipped) {
        this.showWelcome = showWelcome;
        this.skipped = skipped;
    }

    public boolean isShowWelcome() {
        return showWelcome;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
