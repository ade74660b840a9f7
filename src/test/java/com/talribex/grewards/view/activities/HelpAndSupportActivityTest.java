/*
 * Robolectric tests that drive the help and support screen and the web page screen against a stub
 * API server, which is started and signed into as JUAN before each test and stopped after it. Each
 * test builds the activity, clicks views found by their visible text, and reads results from the
 * screen, from the dialogs it shows, from the intents it starts and from what the server recorded
 * (outbox, reports, requests). Where the answer depends on the server, the test passes a condition
 * to TestServer.await instead of reading the screen at once. Helpers find views by exact text,
 * click the nearest ancestor that has a listener, and pick the newest dialog that belongs to a
 * given activity, so dialogs left by earlier tests are ignored.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.fragments.location.LocationProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Help and support, opened from the dashboard's drawer: the help list, its pages and sub-pages,
 * contact channels, emailing a page, the report form; and the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportActivityTest {

    /**
     * The mobile number signed in for every test; reportsAProblem expects it back as the report's
     * "mobile" field.
     */
    private static final String JUAN = "09171234567";
    private ApiStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before sign-in, so the sticky events each test posts
        // land on the event bus this helper prepares.
        SplashActivityTest.freshEventBus();
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // Sign-in comes before the device id is saved, and both come before any activity is built,
        // because screens read them when they start.
        TestServer.signIn(server, JUAN);
        // The device id the splash screen keeps (UuidStore); without it screens log the user out.
        DevicePreferences.saveDeviceUuid(context, "device-1");
    }

    @After
    public void tearDown() {
        // Runs what the last clicks posted (ButterKnife lets the next click through only then).
        idle();
        // Called after idle() so no queued main-looper work runs after the server is stopped.
        server.stop();
    }

    /** The drawer's "Help and support" opens the list; FAQs lists its sub-pages; a sub-page shows its text. */
    @Test
    public void drawerOpensHelpListPageAndSubPage() {
        // Both settings are saved as false and the navigation event is posted as sticky before the
        // dashboard is built, so they are already in place when it starts and registers.
        SettingsPreferences.saveRatingList(context, false);
        SettingsPreferences.saveSurvey(context, false);
        EventBus.getDefault().postSticky(new DashboardNavigationEvent(false, false));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Lets the dashboard's posted startup work finish before the drawer item is clicked.
        idle();
        dashboard.findViewById(R.id.textView_help_support).performClick();
        // The click only records the intent; the help screen is then built from that same intent,
        // as the dashboard would launch it.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HelpAndSupportActivity.class.getName(), started.getComponent().getClassName());

        HelpAndSupportActivity help = Robolectric.buildActivity(HelpAndSupportActivity.class, started).setup().get();
        // The list comes from the server, so the test waits for one entry; "Contact Us" can then
        // be checked at once because it arrives with the same answer.
        TestServer.await(() -> find(help, "Report a Problem") != null);
        assertNotNull(find(help, "Contact Us"));
        click(help, "FAQs");
        click(help, "How do I redeem?");
        assertEquals("How do I redeem?", text(help, R.id.textView_title));
        assertEquals("Pick a reward, add it to your cart and tap Redeem.", text(help, R.id.textView_content));

        // Back from a sub-page goes to the FAQs list, which is shown by another of its entries.
        help.findViewById(R.id.imageView_back).performClick();
        idle();
        assertNotNull(find(help, "How do I earn points?"));
    }

    /** Contact us: Facebook and Twitter open in the web page screen, chat goes to Messenger's store page, a hotline number to the dialer. */
    @Test
    public void contactUsOpensPagesChatAndDialer() {
        HelpAndSupportActivity help = openHelp();
        click(help, "Contact Us");
        assertEquals("We are here to help", text(help, R.id.textView_subtitle));

        // Facebook and Twitter links open WebViewActivity, with the address in the "URL" extra.
        click(help, "Message us");
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://facebook.example/rewards", page.getStringExtra("URL"));
        click(help, "Tweet us");
        assertEquals("https://twitter.example/rewards", shadowOf(help).getNextStartedActivity().getStringExtra("URL"));

        // With no package of that name installed, chat goes to the store page; once one is
        // installed on the shadow package manager, the same click opens the messenger link
        // instead.
        click(help, "Chat with us");
        assertEquals("market://details?id=com.facebook.orca", shadowOf(help).getNextStartedActivity().getDataString());
        android.content.pm.PackageInfo messenger = new android.content.pm.PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(help.getPackageManager()).installPackage(messenger);
        click(help, "Chat with us");
        assertEquals("fb-messenger://user/123456789", shadowOf(help).getNextStartedActivity().getDataString());

        click(help, "Call us");
        // shownDialog is used rather than the latest dialog, so only a menu owned by this screen
        // counts.
        Dialog menu = shownDialog(help);
        assertTrue(menu.isShowing());
        // The click goes inside the dialog's own window, because the number is shown there and not
        // in the activity's views.
        click(menu.getWindow().getDecorView(), "211");
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:211", dial.getDataString());
    }

    /** A page is emailed to the stored address after the confirmation. */
    @Test
    public void emailsHelpPageToStoredAddress() {
        // Saved before the screen opens, so the confirmation can name this address.
        UserPreferences.saveEmail(context, "juan@example.com");
        HelpAndSupportActivity help = openHelp();
        click(help, "FAQs");
        click(help, "How do I earn points?");
        click(help, "Send to my email");
        Dialog confirm = shownDialog(help);
        assertTrue(((TextView) confirm.findViewById(R.id.textView_message)).getText().toString().endsWith("juan@example.com"));
        confirm.findViewById(R.id.button_yes).performClick();

        // The result dialog appears only after the server answers the send; the outbox must then
        // hold exactly one mail, addressed to the stored email and naming the "faqs" page.
        TestServer.await(() -> dialogMessage(help) != null);
        assertEquals("We have sent FAQs to juan@example.com.", dialogMessage(help));
        List<JsonObject> sent = server.outbox();
        assertEquals(1, sent.size());
        assertEquals("juan@example.com", sent.get(0).get("to").getAsString());
        assertEquals("faqs", sent.get(0).get("slug").getAsString());
    }

    /**
     * No valid stored address: "Yes" is off and another address is asked for; an empty or
     * malformed one is refused in the dialog, a valid one gets the page.
     */
    @Test
    public void emailToAnotherAddressIsCheckedFirst() {
        // An empty stored address counts as invalid: the confirmation shows the error and leaves
        // Yes disabled.
        UserPreferences.saveEmail(context, "");
        HelpAndSupportActivity help = openHelp();
        click(help, "FAQs");
        click(help, "How do I earn points?");
        click(help, "Send to my email");
        Dialog confirm = shownDialog(help);
        assertEquals("Please enter a valid email address", ((TextView) confirm.findViewById(R.id.textView_error)).getText().toString());
        assertTrue(!confirm.findViewById(R.id.button_yes).isEnabled());
        // "Change email" opens a second dialog; idle() lets it show before it is looked up.
        confirm.findViewById(R.id.button_change_email).performClick();
        idle();

        Dialog ask = shownDialog(help);
        TextView error = ask.findViewById(R.id.textView_error);
        // The error view is read after each submit: empty input gives the "don't have your email"
        // message, and "juan.example" (no @) gives the invalid-address message; in neither case is
        // anything sent.
        ask.findViewById(R.id.button_submit).performClick();
        idle();
        assertEquals("Whoops! We don't have your email address yet.", error.getText().toString());
        ((EditText) ask.findViewById(R.id.editText_email)).setText("juan.example");
        ask.findViewById(R.id.button_submit).performClick();
        idle();
        assertEquals("Please enter a valid email address", error.getText().toString());
        assertTrue(server.outbox().isEmpty());

        ((EditText) ask.findViewById(R.id.editText_email)).setText("juan@mail.example");
        ask.findViewById(R.id.button_submit).performClick();
        // Only the valid address reaches the server; the test waits for the one mail and checks
        // its recipient.
        TestServer.await(() -> server.outbox().size() == 1);
        assertEquals("juan@mail.example", server.outbox().get(0).get("to").getAsString());
    }

    /**
     * Report a problem: date and time from the picker; the location (the host has no Play
     * services, so the code asks for it to be typed); the details; the server records the report.
     */
    @Test
    public void reportsAProblem() {
        // The permission is granted first, so tapping the location field asks for a position
        // instead of the permission; on this host that ends in the "type it in" dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        HelpAndSupportActivity help = openHelp();
        click(help, "Report a Problem");
        assertEquals("Tell us what went wrong.", text(help, R.id.textView_content));

        help.findViewById(R.id.editText_date_time).performClick();
        idle();
        // OK on the picker accepts its preset value, so the test checks only that some text was
        // filled, and later that the report carries that same text as "redemption".
        click(shownDialog(help).getWindow().getDecorView(), "OK");
        String when = text(help, R.id.editText_date_time);
        assertTrue(when.length() > 0);

        EditText location = help.findViewById(R.id.editText_location);
        location.performClick();
        TestServer.await(() -> dialogMessage(help) != null);
        assertEquals("Sorry, we can't get your location right now. Please type it in.", dialogMessage(help));
        click(shownDialog(help).getWindow().getDecorView(), "OK");
        // After the dialog closes, the field can take focus, so the user can type the place.
        assertTrue(location.requestFocus());
        location.setText("SM North EDSA");
        ((EditText) help.findViewById(R.id.editText_incident_details)).setText("Voucher was not accepted.");
        help.findViewById(R.id.button_submit).performClick();

        TestServer.await(() -> dialogMessage(help) != null);
        JsonObject report = server.reports().get(0);
        // The report number is made by the server, so the expected message is built from the
        // reference the server stored.
        assertEquals("Thank you. Your report number is " + report.get("reference").getAsString() + ".", dialogMessage(help));
        assertEquals(JUAN, report.get("mobile").getAsString());
        assertEquals("Report a Problem", report.get("issue").getAsString());
        assertEquals("SM North EDSA", report.get("location").getAsString());
        assertEquals("Voucher was not accepted.", report.get("details").getAsString());
        assertEquals(when, report.get("redemption").getAsString());
        click(shownDialog(help).getWindow().getDecorView(), "OK");
        // Closing the thank-you dialog returns to the help list.
        TestServer.await(() -> find(help, "Contact Us") != null);
    }

    /**
     * The report form: a missing field gets the code's message and sends nothing; without the
     * location permission a tap on the location asks for it.
     */
    @Test
    public void reportFormNeedsEveryFieldAndLocationPermission() {
        // No location permission is granted in this test, so the last step can check that the
        // permission is requested.
        HelpAndSupportActivity help = openHelp();
        click(help, "Report a Problem");
        help.findViewById(R.id.button_submit).performClick();
        idle();
        // Submitting an empty form shows the required-information message; a form with date and
        // details but no location is refused the same way, and no report reaches the server.
        assertEquals("Please provide all required information.", dialogMessage(help));
        click(shownDialog(help).getWindow().getDecorView(), "OK");

        help.findViewById(R.id.editText_date_time).performClick();
        idle();
        click(shownDialog(help).getWindow().getDecorView(), "OK");
        ((EditText) help.findViewById(R.id.editText_incident_details)).setText("Voucher was not accepted.");
        help.findViewById(R.id.button_submit).performClick();
        idle();
        assertEquals("Please provide all required information.", dialogMessage(help));
        assertTrue(server.reports().isEmpty());

        click(shownDialog(help).getWindow().getDecorView(), "OK");
        help.findViewById(R.id.editText_location).performClick();
        idle();
        // Without the grant, the tap asks for ACCESS_FINE_LOCATION and no dialog is shown.
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shownDialog(help));
    }

    /**
     * The fused location fix the report form waits for (Play services are not on the host): the
     * provider hands it on as latitude and longitude, and drops it while nobody listens.
     */
    @Test
    public void locationFixReachesTheForm() {
        // Built with null, since only the listener methods are exercised here.
        LocationProvider provider = new LocationProvider(null);
        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(14.6563);
        fix.setLongitude(121.0307);
        // This first fix arrives before any callback is set; it must not fail, and it is not
        // delivered later to the callback.
        provider.onLocationChanged(fix);
        LatLng[] received = new LatLng[1];
        // A one-slot array lets the lambda store what it receives.
        provider.setCallback(latLng -> received[0] = latLng);
        provider.onLocationChanged(fix);
        // A delta of 0 requires the exact coordinates of the fix.
        assertEquals(14.6563, received[0].latitude, 0);
        assertEquals(121.0307, received[0].longitude, 0);
    }

    /** The web page screen loads the URL it is given and closes itself when the page goes to grewards://close. */
    @Test
    public void webPageLoadsUrlAndClosesOnCloseLink() {
        // The screen reads the address from the "URL" extra; the stub server supplies a reachable
        // one.
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("URL", server.url("/page"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(server.url("/page"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "grewards://other");
        assertTrue(!page.isFinishing());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "grewards://close");
        assertTrue(page.isFinishing());
    }

    /** Offline, the web page screen offers RETRY, which loads the page once back online; the other button closes it. */
    @Test
    public void webPageOfflineOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline: the screen shows the connection message and loads
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("URL", server.url("/page"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("No internet connection found. Check your connection or try again.", dialogMessage(page));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // A connected Wi-Fi network is set before RETRY, so the retried load goes ahead.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        click(shownDialog(page).getWindow().getDecorView(), "RETRY");
        assertEquals(server.url("/page"), shadowOf(webView).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A second offline screen is built from the same intent to test the other button, which
        // finishes it.
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shownDialog(again).findViewById(R.id.button_negative).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    /**
     * Returns null when no dialog of this screen is showing or it has no textViewMessage view, so
     * it can serve as a wait condition.
     */
    private String dialogMessage(Activity screen) {
        Dialog shown = shownDialog(screen);
        TextView message = shown == null ? null : shown.findViewById(R.id.textViewMessage);
        return message == null ? null : message.getText().toString();
    }

    /** The newest dialog showing over the screen (dialogs of earlier tests' screens are left out). */
    private static Dialog shownDialog(Activity screen) {
        // All dialogs shown in the process are scanned in order and the last showing match is
        // kept, so the newest dialog wins; null when none matches.
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context can be a wrapper around the activity; unwrapping stops at the
            // first Activity, which is itself a ContextWrapper.
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && dialog.isShowing()) {
                shown = dialog;
            }
        }
        return shown;
    }

    /** Offline the help list says so and asks nothing; a refused request gets the code's message. */
    @Test
    public void helpListOfflineOrRefused() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the help list shows the connection message, and the server never gets the
        // help-and-support request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HelpAndSupportActivity offline = startHelp();
        assertEquals("No internet connection found. Check your connection or try again.", dialogMessage(offline));
        assertTrue(!server.requests().contains("GET /api/v1/help-and-support"));

        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // With an expired token the request is refused: the screen shows the code's message and
        // lists no entries.
        UserPreferences.saveUserToken(context, "expired");
        HelpAndSupportActivity refused = startHelp();
        TestServer.await(() -> dialogMessage(refused) != null);
        assertEquals("Sorry but we cannot process your request at this moment. Please try again later.", dialogMessage(refused));
        assertNull(find(refused, "FAQs"));
    }

    private HelpAndSupportActivity openHelp() {
        HelpAndSupportActivity help = startHelp();
        // Returns only after the server's list is on screen, so callers can click its entries at
        // once.
        TestServer.await(() -> find(help, "Report a Problem") != null);
        return help;
    }

    /** As the dashboard's drawer starts it. */
    private HelpAndSupportActivity startHelp() {
        // Posted as sticky before the activity is built, so it is waiting when the screen
        // registers.
        EventBus.getDefault().postSticky(new StatusMessageHolder(false, ""));
        return Robolectric.buildActivity(HelpAndSupportActivity.class, new Intent(context, HelpAndSupportActivity.class)).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including what a click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks inside the activity's whole window.
     */
    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * The matching text view often has no listener of its own, so the climb goes to the nearest
     * ancestor, such as the row, that has one; idle() then runs what the click posted.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first in child order, returning the first shown TextView whose text equals the given
     * string exactly; isShown() also drops views whose ancestors are hidden.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
