/*
 * Tests the share and request points screen against a stub server that keeps each member's balance
 * and pushes. A share moves points from the signed-in member's balance to another member's. A
 * request sends the other member a push; opening that push fills in a share back to the requester.
 * Each test starts a fresh server, so JUAN begins at 1500 points and MARIA at 300. Inputs go in
 * through the screen's fields and submit button, and the outcome is read from the latest dialog
 * and the server's balances.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.service.FireBaseInstanceIdService;
import com.talribex.grewards.stub.ApiStubServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharePointsActivityTest {

    /**
     * The two members' numbers are stored with a leading 0. The tests type them into the screen as
     * ten digits without it.
     */
    private static final String JUAN = "09171234567";
    private static final String MARIA = "09181234567";

    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sharing: the points leave one balance and reach the other, and the screen closes on OK. */
    @Test
    public void sharedPointsMoveToTheOtherMember() {
        // The screen shows the stored balance, which is taken from the server at sign-in.
        signIn(JUAN);
        Activity share = open("action_share_points");
        assertEquals("Share Points", text(share, R.id.textView_title));
        assertEquals("1500", text(share, R.id.textView_points));
        submit(share, "9181234567", "200");
        // The typed ten digits come back with the leading 0: "9181234567" is shown as
        // "09181234567".
        TestServer.await(() -> dialogText().equals("You have shared 200 points with 09181234567."));
        // 1500 - 200 = 1300 for JUAN, and MARIA's 300 + 200 = 500.
        assertEquals(Integer.valueOf(1300), server.points(JUAN));
        assertEquals(Integer.valueOf(500), server.points(MARIA));
        // OK on the success dialog closes the share screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_positive));
        assertTrue(share.isFinishing());
    }

    /** Requesting: the other member gets a "points_request" push; tapping it opens the share screen filled in. */
    @Test
    public void requestReachesTheOtherMemberWhoAnswersFromTheNotification() {
        signIn(MARIA);
        // The controller is kept so this screen can be destroyed before JUAN signs in on the same
        // device.
        ActivityController<SharePointsActivity> maria = Robolectric.buildActivity(SharePointsActivity.class,
                new Intent(app, SharePointsActivity.class).setAction("action_request_points")).setup();
        Activity request = maria.get();
        assertEquals("Request Points", text(request, R.id.textView_title));
        submit(request, "9171234567", "100");
        TestServer.await(() -> dialogText().equals("Your request for 100 points has been sent to 09171234567."));
        List<JsonObject> juans = server.notifications(JUAN);
        // The newest notification stored for JUAN is the one this request just created.
        JsonObject note = juans.get(juans.size() - 1);
        assertEquals("points_request", note.get("type").getAsString());
        maria.pause().stop().destroy();

        signIn(JUAN);
        Map<String, String> push = new HashMap<>();
        // Copies the five fields the server stored into the data of a message, as the push service
        // would deliver it.
        for (String key : new String[]{"type", "target_mobile", "points", "subject", "message"}) {
            push.put(key, note.get(key).getAsString());
        }
        FireBaseInstanceIdService service = Robolectric.buildService(FireBaseInstanceIdService.class).create().get();
        // The service builds a system notification, and its content intent is what a tap would
        // fire.
        service.onMessageReceived(new RemoteMessage.Builder("grewards").setData(push).build());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Starting the tap-handling activity with the intent saved in the notification's
        // PendingIntent stands in for the tap. The share screen it opens is recorded on the
        // application.
        Robolectric.buildActivity(PushNotificationClickActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("action_share_points", next.getAction());
        Activity answer = Robolectric.buildActivity(SharePointsActivity.class, next).setup().get();
        // Runs the posted work, so the fields are filled before they are read.
        idle();
        // The requester's number is filled in without its leading 0, as it would be typed, and the
        // amount matches the request.
        assertEquals("9181234567", text(answer, R.id.editText_mobile));
        assertEquals("100", text(answer, R.id.editText_points));
        click(answer.findViewById(R.id.button_submit));
        // MARIA gets 300 + 100 = 400, and JUAN drops from 1500 to 1400.
        TestServer.await(() -> server.points(MARIA) == 400);
        assertEquals(Integer.valueOf(1400), server.points(JUAN));
    }

    /** The code's own messages: empty fields, a short number, no amount, too many points, one's own number. */
    @Test
    public void badInputIsRefusedWithTheCodesMessages() {
        signIn(JUAN);
        Activity share = open("action_share_points");
        // The first four cases are refused on the device, so their dialogs are checked right away.
        // The own-number case needs the server's answer, so it is awaited.
        submit(share, "", "");
        assertEquals("Make sure everything's filled up before you submit!", dialogText());
        // Nine digits, one short of the ten the screen requires.
        submit(share, "918123456", "10");
        assertEquals("Please make sure the mobile number you entered has 10 digits.", dialogText());
        submit(share, "9181234567", "0");
        assertEquals("Amount is Required!", dialogText());
        // 1501 is one more than JUAN's balance of 1500.
        submit(share, "9181234567", "1501");
        assertEquals("You don’t have enough points to share. Try giving lower than that.", dialogText());
        submit(share, "9171234567", "10");
        TestServer.await(() -> dialogText().equals("You cannot share points with yourself."));
        // None of the refused shares changed a balance.
        assertEquals(Integer.valueOf(1500), server.points(JUAN));
        assertEquals(Integer.valueOf(300), server.points(MARIA));

        // asking for more than one's own balance is allowed
        Activity request = open("action_request_points");
        // A request isn't checked against one's own balance, so 1501 goes through.
        submit(request, "9181234567", "1501");
        TestServer.await(() -> dialogText().equals("Your request for 1501 points has been sent to 09181234567."));
    }

    /** Keeps what sign-in keeps (VerifyOtpActivity, SplashActivity). */
    private void signIn(String mobile) {
        TestServer.signIn(server, mobile);
        UserPreferences.saveBalance(app, String.valueOf(server.points(mobile)));
        // The device id differs per member, so each sign-in in a test looks like its own device.
        DevicePreferences.saveDeviceUuid(app, "dev-" + mobile);
    }

    /** As the profile's share and request rows open the screen. */
    private Activity open(String action) {
        return Robolectric.buildActivity(SharePointsActivity.class,
                new Intent(app, SharePointsActivity.class).setAction(action)).setup().get();
    }

    /**
     * Both fields are set before the submit click, so each case replaces whatever an earlier case
     * typed.
     */
    private static void submit(Activity screen, String mobile, String points) {
        ((TextView) screen.findViewById(R.id.editText_mobile)).setText(mobile);
        ((TextView) screen.findViewById(R.id.editText_points)).setText(points);
        click(screen.findViewById(R.id.button_submit));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Returns "" rather than null when no dialog is showing, so `dialogText().equals(...)` in
        // an await can be called before a dialog appears.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        return message == null ? "" : message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before the click so any pending setup work is done, and after it so the result of the
     * click is on screen.
     */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }
}
