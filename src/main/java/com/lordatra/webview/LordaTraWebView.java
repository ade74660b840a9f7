package com.lordatra.webview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lordatra.smi.session.ByteCounter;
import com.lordatra.smi.session.ServiceLauncher;
import com.lordatra.smi.internal.Analytics2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;

public final class LordaTraWebView extends WebView {

    ServiceConnectionHandler serviceConnection;
    IntentFilter receiverFilter;
    IntentFilter actionFilter;
    Timer timer;
    Context context;
    String targetUrl;
    String userAgent;
    String cookies;
    ByteCounter session = null;
    static int stateIdle = 0;
    static int stateActive = 1;
    static boolean sessionActive = false;
    static boolean pending = false;
    boolean paused = false;
    private NetworkReceiver networkReceiver;
    static Intent serviceIntent;
    private SessionCallback callback;
    private static WebView webView;
    private static final String TAG = "WebSdk";
    private static final String CONTENT_TYPE_KEY = "CONTENT-TYPE";
    private static final String URL_KEY = "URL";
    private static final String APPNAME_KEY = "APPNAME";
    private static final String TYPE_KEY = "TYPE";

    public LordaTraWebView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
        if (this.context instanceof SessionCallback) {
            this.callback = (SessionCallback) context;
        }
        this.timer = new Timer();
        this.networkReceiver = new NetworkReceiver(this);
        this.serviceConnection = new ServiceConnectionHandler(this);
        this.receiverFilter = new IntentFilter();
        this.actionFilter = new IntentFilter();
        this.actionFilter.addAction(decodeString(124, 24, encoded[4]));
        this.actionFilter.addAction(decodeString(encoded[81], encoded[2], encoded[4]));
        this.receiverFilter.addAction(decodeString(encoded[23], encoded[147], encoded[89]));
    }

    final void release(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException,NoSuchMethodException, InvocationTargetException {
        if (this.session != null) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            session.d();
            session = null;
            ServiceLauncher.a(context, this);
            if (callback != null) {
                callback.onSessionClosed();
            }
        }
    }

    void startSession(Context context, Analytics2 result) {
        if (session == null) {
            LordaTraWebView.pending = false;
            final int count;
            ByteCounter counter = new ByteCounter(result);
            if ((count = counter.b() ) > 0) {
                if (ServiceLauncher.a(context, this, decodeString(67, encoded[52], encoded[52] | 56), count)) {
                    counter.c();
                    session = counter;
                }
            }
        } else {
            session.a(result);
        }
    }

    public final void load(final String urlToLoad, final String cookies, final String userAgent) {
        this.targetUrl = urlToLoad;
        this.cookies = cookies;
        this.userAgent = userAgent;
        new UrlLoadTask(this, userAgent, urlToLoad).execute(new String[] {
                urlToLoad
        });
    }

    protected final void onAttachedToWindow() {
        if (this.context != null) {
            this.context.registerReceiver(this.networkReceiver, this.receiverFilter);
        }
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            this.stopLoading();
            release(context);
            if (this.context != null && serviceIntent != null) {
                context.stopService(serviceIntent);
            }
            this.context.sendBroadcast(new Intent(decodeString(98, encoded[93], encoded[4])));
            try {
                this.context.unregisterReceiver(this.networkReceiver);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                this.context.unregisterReceiver(this.serviceConnection);
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
            if (this.timer != null) {
                this.timer.cancel();
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        }

    }

    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == 8) {
            try {
                Method method = android.webkit.WebView.class.getMethod(decodeString(56, -encoded[12], encoded[81]));
                method.invoke(this);
            } catch (Exception exception2) {
            }
            this.pauseTimers();
            this.paused = true;
        } else if (visibility == 0) {
            try {
                Method method = android.webkit.WebView.class.getMethod(decodeString(encoded[38] - 1, encoded[24], encoded[81]));
                method.invoke(this);
            } catch (Exception exception3) {
            }
            this.resumeTimers();
            this.paused = false;
        }
    }

    // Rebuilds a string from the encoded table.
    private static String decodeString(int offset, int length, int start) {
        byte[] table = encoded;
        int size = length + 3;
        int value = 111 - start;
        int idx = 128 - offset;
        byte[] buffer = new byte[size];
        int last = size - 1;
        int pos = 0;
        if (table == null) {
            value = last + idx;
            idx++;
        }
        while (true) {
            buffer[pos] = (byte) value;
            if (pos == last) {
                return new String(buffer, 0);
            }
            pos++;
            value += table[idx];
            idx++;
        }
    }

    static final byte[] encoded = {};
    private static int seed = 140;
}
