/*
 * Reposts itself on the given handler 500 ms later by the uptime clock, calling
 * notifyPageListeners on the presenter each round; it must be posted once to start.
 */
package com.evdanex.sdk.core.view.refresh;

import android.os.Handler;
import android.os.SystemClock;

import com.evdanex.sdk.core.controller.LockScreenPresenter;

/**
 * Class which calls the refresh of the Lockscreen Presenter every 500ms
 *
 */
public class PeriodicRefresher implements Runnable {
    private Handler handler;
    private LockScreenPresenter listener;
    private boolean running = true;

    public PeriodicRefresher(Handler handler, LockScreenPresenter listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * The next scheduled run neither notifies nor reposts, and running never returns to true.
     */
    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {
        if (running) {
            if (this.listener != null) {
                this.listener.notifyPageListeners();
            }
            handler.postAtTime(this, SystemClock.uptimeMillis() + 500);
        }
    }
}
