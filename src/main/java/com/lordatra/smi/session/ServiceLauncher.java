/*
 * Sends the process's web view traffic through a proxy, or back to a direct connection, and both
 * public methods go through applyProxy. applyProxy first sets or clears the JVM http and https
 * proxy properties. It then reaches the application's LoadedApk by reflection and walks its
 * receiver registry. Each receiver whose class name contains ProxyChangeListener gets a
 * proxy-change intent through a direct call to its onReceive. Setting a proxy reports failure as
 * false, while clearing one passes the reflection exceptions on to its caller.
 */
package com.lordatra.smi.session;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.util.Log;

import com.lordatra.webview.LordaTraWebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Points the process's web views at a proxy, or back to a direct connection. The web view has no
 * API for it: the proxy is set in the system properties and announced to the web view's own
 * proxy-change receiver, found through the application's registered receivers.
 */
public final class ServiceLauncher {

    private static final String TAG = "SmiSession";

    /**
     * Extra key under which the new proxy info is put on the intent.
     */
    private static final String EXTRA_PROXY_INFO = "android.intent.extra.PROXY_INFO";

    private ServiceLauncher() {
    }

    /**
     * Sends the web view's traffic through host:port.
     *
     * @return whether the proxy was set
     */
    public static boolean a(Context context, LordaTraWebView webView, String host, int port) {
        // Any failure, from the property writes or from the reflection, is logged and returned as
        // false rather than thrown.
        try {
            applyProxy(context, host, port);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "proxy not set", e);
            return false;
        }
    }

    /** Clears the proxy again. */
    public static void a(Context context, LordaTraWebView webView) throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // A null host selects the clearing branch, and the port is then ignored.
        applyProxy(context, null, 0);
    }

    private static void applyProxy(Context context, String host, int port) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        if (host != null) {
            // The http and https properties get the same host and port, so both schemes use one
            // proxy.
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", String.valueOf(port));
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        Context application = context.getApplicationContext();
        // The LoadedApk and its receiver registry are found by field name; a missing class or
        // field raises the reflection exceptions this method declares.
        Field loadedApkField = Class.forName("android.app.Application").getField("mLoadedApk");
        loadedApkField.setAccessible(true);
        Object loadedApk = loadedApkField.get(application);
        Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
        receiversField.setAccessible(true);
        // The registry's values are themselves maps keyed by receiver, and only those inner keys
        // are visited.
        Map receivers = (Map) receiversField.get(loadedApk);
        for (Object receiverMap : receivers.values()) {
            for (Object receiver : ((Map) receiverMap).keySet()) {
                Class<?> receiverClass = receiver.getClass();
                // The match is a substring of the class name, so every registered receiver whose
                // name contains it is called, in map order.
                if (receiverClass.getName().contains("ProxyChangeListener")) {
                    Method onReceive = receiverClass.getDeclaredMethod("onReceive", Context.class, Intent.class);
                    Intent intent = new Intent(Proxy.PROXY_CHANGE_ACTION);
                    if (host != null) {
                        // When clearing, the intent carries no proxy info extra.
                        intent.putExtra(EXTRA_PROXY_INFO, ProxyInfo.buildDirectProxy(host, port));
                    }
                    // onReceive is invoked directly with the application context rather than
                    // through a broadcast, so only this process's matching receivers get it.
                    onReceive.invoke(receiver, application, intent);
                }
            }
        }
    }
}
