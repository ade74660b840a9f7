package com.lordatra.webview;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs when the sponsored session of the page is about to expire: the page is checked and loaded
 * again on the main thread, which renews the session.
 */
final class RefreshTask extends TimerTask {

    final LordaTraWebView owner;

    final Context context;

    final String url;

    RefreshTask(LordaTraWebView owner, Context context, String url) {
        this.owner = owner;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        // Posted to the main looper because the timer thread must not touch the web view. The url
        // is fixed at scheduling; cookies and user agent are read when the load runs.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                owner.load(url, owner.cookies, owner.userAgent);
            }
        });
    }
}
