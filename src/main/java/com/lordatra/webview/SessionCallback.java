package com.lordatra.webview;

public interface SessionCallback {
    public void onSessionClosed();

}
