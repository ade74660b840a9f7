package com.talribex.grewards;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server on a free loopback port and points the app's URL settings at it. */
public final class TestServer {

    private TestServer() {
    }

    public static ApiStubServer start() throws IOException {
        // Port 0 lets the system pick a free port, so the three URLs are read back from the server
        // to carry that port.
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty("grewards.api.url", server.baseUrl());
        System.setProperty("grewards.analytics.url", server.url("/"));
        System.setProperty("grewards.version.url", server.versionUrl());
        return server;
    }

    /** Keeps the session that sign-in keeps (VerifyOtpActivity), for a user of the stand-in's seed. */
    public static void signIn(ApiStubServer server, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.saveUserId(context, server.uuidOf(mobile));
        UserPreferences.saveMobile(context, mobile);
        UserPreferences.saveUserToken(context, server.tokenOf(mobile));
        UserPreferences.saveLogStatus(context, "logged_in");
    }

    /** Runs a few rounds of the main looper: an answer from this machine is taken in meanwhile. */
    public static void settle() {
        try {
            // Ten rounds with 20 ms sleeps take at least 200 ms. The sleeps let replies arrive on
            // other threads, and the next idle runs whatever they posted.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    public static void await(Callable<Boolean> condition) {
        // The deadline is 15 s. The condition is checked before each idle, so one that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error, so the catch below passes
                    // it through rather than wrapping it.
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
