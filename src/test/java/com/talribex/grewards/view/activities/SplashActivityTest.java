/*
 * Tests the app's start against a stub API server per test, and hosts the helpers the other screen
 * tests import statically. nextStarted pops the application's queue of started screens, follow
 * checks an intent's target and builds that screen, and pressDialog reads and presses the latest
 * custom dialog, so a test walks from screen to screen by chaining them. Settings and versions are
 * set on the stub before the splash screen is built, and ShadowDialog is reset whenever an earlier
 * dialog could still count as the latest.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.WalkThroughListHolder;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.fragments.WalkThroughFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The program's start: the Application, the launcher's route, the walkthrough and the way back after a cache clear. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One per test, started in setUp and stopped in tearDown.
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        freshEventBus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Screens of earlier tests stay registered on the app's bus and would answer its events: each test gets a bus of its own. */
    static void freshEventBus() throws ReflectiveOperationException {
        // Nulling the private static default instance makes the next EventBus.getDefault() build a
        // new bus, which drops earlier subscribers and sticky events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits for the next screen the app starts. */
    static Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it polled.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so successive calls yield
        // successive screens in start order.
        TestServer.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        // Fails at once when a different screen was started than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its action and extras to the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Reads the CustomDialog on screen and presses its button. */
    static String pressDialog() {
        // The latest dialog of the whole run, so callers reset ShadowDialog first when an older
        // one could still be the latest.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Title, message and button text joined with "|", e.g. "Down for maintenance|We'll be back
        // at 6 AM.|OK"; an empty title leaves a leading "|".
        String text = ((TextView) dialog.findViewById(R.id.textViewTitle)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.textViewMessage)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.button_positive)).getText();
        // Pressed through click, so whatever the button posts runs before the text is returned.
        click(dialog.findViewById(R.id.button_positive));
        return text;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's debouncing re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        // idle runs only the tasks already due; tests that need delayed posts use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The maintenance setting the stub serves: a status flag plus the header and message the
     * dialog is expected to show.
     */
    private static Map<String, Object> maintenance(boolean on) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", on);
        m.put("header", "Down for maintenance");
        m.put("message", "We'll be back at 6 AM.");
        return m;
    }

    @Test
    public void applicationStartsAndInjectsTheLauncher() {
        GlobeRewardsApplication app = (GlobeRewardsApplication) RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A non-null API service shows the launcher was injected while it started.
        assertNotNull(splash.apiService);
        assertNotNull(app.getAnalytics().getTracker());
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void splashSendsANewcomerToTheWalkThrough() {
        // Without a session the splash routes to the walkthrough and hands it three pages as a
        // sticky holder event.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WalkThroughActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(WalkThroughListHolder.class).getWalkThroughs().size());
    }

    @Test
    public void splashSendsASignedInUserToTheDashboard() {
        TestServer.signIn(server, "09171234567");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        DashboardNavigationEvent event = EventBus.getDefault().getStickyEvent(DashboardNavigationEvent.class);
        // A splash-routed dashboard visit does not ask for the welcome screen.
        assertFalse(event.isShowWelcome());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashStopsForMaintenanceAndForAnUpdate() {
        // With maintenance on, pressing OK finishes the splash and starts no screen.
        server.setSetting("maintenance", maintenance(true));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Down for maintenance|We'll be back at 6 AM.|OK", pressDialog());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        server.setSetting("maintenance", maintenance(false));
        // A newer version on the stub makes the splash ask for an update; its button opens a view
        // intent on the store page and the splash finishes.
        server.setVersion("YOUR_APP_NAME", "3.3.0");
        // Drops the maintenance dialog so the wait below only sees the second splash's dialog.
        ShadowDialog.reset();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(pressDialog().endsWith("|UPDATE"));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talribex.grewards", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOffersRetryOnAnIncompleteAnswer() {
        // A null colour palette leaves the settings answer incomplete; the palette is restored
        // before Retry is pressed, so the retry succeeds and moves on to the walkthrough.
        server.setSetting("color_palette", null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        server.setSetting("color_palette", new HashMap<String, Object>());
        assertEquals("Whoops!|Error in fetching data. Please try again.|RETRY", pressDialog());
        assertEquals(WalkThroughActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashGoesOnWhenTheVersionCheckFailsOnMobileDataOrWifi() {
        // Pointing the version check at a path the stub does not serve makes it fail, and the
        // splash still moves on, first on the default network and then with Wi-Fi set active.
        System.setProperty("grewards.version.url", server.url("/no-such-check"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WalkThroughActivity.class.getName(), nextStarted().getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WalkThroughActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void walkThroughShowsThePagesAndGetStartedLeadsOn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WalkThroughActivity walkThrough = follow(nextStarted(), WalkThroughActivity.class);
        // Three pages, the first held by a WalkThroughFragment.
        assertEquals(3, walkThrough.viewPagerTutorial.getAdapter().getCount());
        assertTrue(walkThrough.getSupportFragmentManager().getFragments().get(0) instanceof WalkThroughFragment);
        // Without a session "Get started" opens the send-code screen and the walkthrough finishes.
        click(walkThrough.buttonGetStarted);
        assertEquals(SendOtpActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(walkThrough.isFinishing());

        // With a session, "Get started" skips sign-in and goes straight to the dashboard with a
        // navigation event posted.
        TestServer.signIn(server, "09171234567");
        walkThrough = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        click(walkThrough.buttonGetStarted);
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(EventBus.getDefault().getStickyEvent(DashboardNavigationEvent.class));
    }

    @Test
    public void clearedCacheLogsOutBackToTheSplash() {
        TestServer.signIn(server, "09171234567");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<DashboardActivity> dashboard =
                Robolectric.buildActivity(DashboardActivity.class, nextStarted()).setup();
        Context context = RuntimeEnvironment.getApplication();
        // let the dashboard's own loads (one starts a second after it shows) finish before the data goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Starts at -1 so the first look can never count as quiet.
        int[] seen = {-1};
        // Quiet means the stub's request count is the same on two looks 300 ms apart; the sleep
        // sits inside the poll so each look waits out the previous one.
        TestServer.await(() -> {
            int answered = server.requests().size();
            boolean quiet = answered == seen[0];
            seen[0] = answered;
            Thread.sleep(300);
            return quiet;
        });
        // Paused and stopped before the wipe, so the restart below runs the restart, start and
        // resume callbacks against missing data.
        dashboard.pause().stop();
        // Clearing both preference files stands for the user clearing the app's cache and data.
        context.getSharedPreferences("DevicePreference", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("gr_user", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowDialog.reset();
        dashboard.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog has no title, hence the leading "|".
        assertEquals("|Cache data was cleared.\nYou'll be logout automatically|OK", pressDialog());
        // Pressing OK starts the splash and finishes the dashboard; with the session gone, the
        // rebuilt splash routes to the walkthrough.
        follow(nextStarted(), SplashActivity.class);
        assertTrue(dashboard.get().isFinishing());
        assertEquals(WalkThroughActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
