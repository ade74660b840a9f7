/*
 * Checks that starting the application connects the SDK to a stub sponsored-data server, and that
 * the state the SDK reports follows connectivity changes and a refused key. The test reads that
 * state back from the app's log. The stub server starts once for the class. Its discovery and auth
 * URLs are published as system properties before any test's application is created, and are
 * cleared again after the last test. Each test gets a fresh application in the same process, so
 * the SDK's static connectivity receiver is reset before the first test and after every test.
 */
package com.lordatra.smi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordatra.stub.SmiStubServer;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app starts the SDK (GlobeRewardsApplication.onCreate) and receives the sponsored-data state in
 * its onChange(), which logs it under "GlobeApp".
 */
@RunWith(RobolectricTestRunner.class)
public class SponsoredDataTest {

    /**
     * Shared by every test in the class, so the key it accepts and the last auth request it saw
     * carry over from one test to the next.
     */
    private static SmiStubServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The application (and the SDK with it) starts before each test, so the settings come first.
        server = SmiStubServer.start(0, "YOUR_LORDATRA_API_KEY");
        System.setProperty("smi.discovery.url", server.discoveryUrl());
        System.setProperty("smi.auth.url", server.authUrl());
        // Reset here as well as after each test, so the first test's application registers its
        // receiver even if the field was already set in this process.
        forgetReceiver();
    }

    @After
    public void afterEach() {
        forgetReceiver();
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty("smi.discovery.url");
        System.clearProperty("smi.auth.url");
        server.stop();
    }

    @Test
    public void startReportsSponsoredDataToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until at least this many log entries match exactly; the count covers every line
        // logged so far in the test.
        awaitLog("sponsored data state : SD_AVAILABLE", 1);
        // The auth request must carry the key from the app's string resources and the app's
        // package as its id.
        assertEquals(app.getString(R.string.lordatra_api_key), server.lastAuth().get("apiKey").getAsString());
        assertEquals("com.talribex.grewards", server.lastAuth().get("appId").getAsString());
    }

    @Test
    public void stateFollowsNetworkChanges() {
        awaitLog("sponsored data state : SD_AVAILABLE", 1);
        network(ConnectivityManager.TYPE_WIFI);
        awaitLog("sponsored data state : WIFI", 1);
        // A negative type clears the active network, so the SDK logs a reason line for the lost
        // connection.
        network(-1);
        awaitLog(" - reason: SD_NOT_AVAILABLE_NO_CONNECTION", 1);
        network(ConnectivityManager.TYPE_MOBILE);
        // Count 2, because the SD_AVAILABLE line logged at startup is still in the log; a count of
        // 1 would pass at once.
        awaitLog("sponsored data state : SD_AVAILABLE", 2);
    }

    @Test
    public void refusedKeyIsReportedWithItsReason() {
        awaitLog("sponsored data state : SD_AVAILABLE", 1);
        // Changing the key the server accepts makes the next authentication fail; the mobile
        // broadcast on the next line triggers it.
        server.setApiKey("another key");
        network(ConnectivityManager.TYPE_MOBILE);
        awaitLog(" - reason: SD_NOT_AVAILABLE_AUTHENTICATION_FAILED", 1);
        // Restored because the server is shared by the class; without this, later tests would fail
        // authentication.
        server.setApiKey("YOUR_LORDATRA_API_KEY");
    }

    /** The SDK registers its receiver once per process; each test has a new application. */
    private static void forgetReceiver() {
        // The string must match the static field's name in SmiSdk; setting it to null lets the
        // next application register its own receiver.
        ReflectionHelpers.setStaticField(SmiSdk.class, "connectivityReceiver", null);
    }

    /** Switches the active network (-1: none) and sends the broadcast the system sends. */
    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a connected NetworkInfo of the given type. A negative type installs null, which
        // ConnectivityManager reports as no active network.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow alone notifies nothing; this broadcast is what connectivity
        // receivers act on.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void awaitLog(String message, int times) {
        // Polls through TestServer.await; equals rather than contains, so the leading space in the
        // reason messages must match.
        TestServer.await(() -> ShadowLog.getLogsForTag("GlobeApp").stream().filter(item -> item.msg.equals(message)).count() >= times);
    }
}
