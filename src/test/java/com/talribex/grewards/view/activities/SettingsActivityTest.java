/*
 * Tests the settings screen end to end against a stub server: the push, PIN-lock and
 * secure-redemption switches, setting, changing and resetting the PIN, and the PIN lock that
 * guards an expired session. `open` posts a sticky BooleanHolder that picks the page: false gives
 * the settings page and true the PIN-lock page; when no holder is posted, the caller's intent is
 * used instead. Clicks and dialog lookups run the main looper until idle, so work posted on the UI
 * thread has finished before a check. Replies from the server come back later, so those checks go
 * through `TestServer.await`. Dialog checks keep only dialogs owned by the screen under test.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.BooleanHolder;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings switches, setting and changing the PIN, and the session's PIN lock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUAN is used where a PIN or PIN status is already in place. MARIA starts with no PIN, so the
     * set-PIN form opens for her.
     */
    private static final String JUAN = "09171234567", MARIA = "09181234567";

    private ApiStubServer server;
    private Context context;
    /**
     * Every screen `open` starts, plus the greetings screen in the session test, so `tearDown` can
     * destroy them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // Saved before any screen opens, since the settings and lock screens go to the server as
        // this device.
        DevicePreferences.saveDeviceUuid(context, "device-0001");
    }

    @After
    public void tearDown() {
        // Destroys each started screen before the server stops.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // One process per run in the app; here the bus outlives the test.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    @Test
    public void switchesTurnPushPinLockAndSecureRedemptionOnAndOff() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.savePin(context, "123456");
        SettingsPreferences.saveSetPin(context, true);
        SettingsPreferences.saveAdminStatus(context, "optional");
        // The PIN, PIN-lock flag and admin status are saved before the screen opens, so it starts
        // with the lock on and secure redemption optional.
        SettingsActivity settings = open(new BooleanHolder(false), null);

        click(settings, R.id.switch_push_notif);
        // One click turns push notifications off on the server, which shows the switch started on.
        TestServer.await(() -> server.notifToggle(JUAN) == 0);

        click(settings, R.id.switch_set_pin);
        // Turning the lock off hides the change-PIN row.
        TestServer.await(() -> !server.pinStatus(JUAN));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_change_pin).getVisibility());

        click(settings, R.id.switch_secure_redemption);
        // The dialog is matched with the literal first because `dialogMessage` returns null until
        // a dialog from this screen is showing.
        TestServer.await(() -> "Secure redemption turned on.".equals(dialogMessage(settings)));
        assertTrue(server.secureRedemption(JUAN));
        assertTrue(SettingsPreferences.isSecureRedemption(context));
        // The dialog has to be dismissed before the next control can be clicked.
        clickDialogButton(settings);

        click(settings, R.id.imageView_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void secureRedemptionIsLockedUnlessTheSettingsMakeItOptional() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.saveAdminStatus(context, "required");
        SettingsActivity settings = open(new BooleanHolder(false), null);
        // With admin status "required" instead of "optional", the switch is shown but can't be
        // changed.
        assertFalse(settings.findViewById(R.id.switch_secure_redemption).isEnabled());
    }

    @Test
    public void facebookSignInOpensFacebookLogin() {
        TestServer.signIn(server, JUAN);
        SettingsActivity settings = open(new BooleanHolder(false), null);
        click(settings, R.id.layout_fb_sign_in);
        Intent login = shadowOf(settings).getNextStartedActivity();
        // The sign-in row hands off to the Facebook SDK's login activity rather than handling
        // login itself.
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
    }

    @Test
    public void setsChangesAndResetsThePin() {
        TestServer.signIn(server, MARIA);
        SettingsActivity settings = open(new BooleanHolder(false), null);

        // Turning the PIN lock on without a PIN opens the form to set one.
        click(settings, R.id.switch_set_pin);
        assertEquals("Set PIN", text(settings, R.id.textView_title));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_current_pin).getVisibility());
        type(settings, R.id.editText_nominate_pin, "246810");
        type(settings, R.id.editText_confirm_pin, "246810");
        // The show/hide label switches to "HIDE" and the PIN field becomes a plain number field,
        // so the digits can be read.
        click(settings, R.id.textView_nominate_pin);
        assertEquals("HIDE", text(settings, R.id.textView_nominate_pin));
        assertEquals(InputType.TYPE_CLASS_NUMBER,
                ((EditText) settings.findViewById(R.id.editText_nominate_pin)).getInputType());
        click(settings, R.id.button_submit);
        TestServer.await(() -> "Your PIN has been set.".equals(dialogMessage(settings)));
        assertEquals("246810", server.pin(MARIA));
        assertEquals("246810", SettingsPreferences.getPin(context));
        clickDialogButton(settings);
        // Dismissing the success dialog is what turns the lock status on at the server; after that
        // the change-PIN row becomes visible.
        TestServer.await(() -> server.pinStatus(MARIA));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_change_pin).getVisibility());

        click(settings, R.id.layout_change_pin);
        assertEquals("Change PIN", text(settings, R.id.textView_title));
        type(settings, R.id.editText_current_pin, "246810");
        type(settings, R.id.editText_nominate_pin, "135790");
        type(settings, R.id.editText_confirm_pin, "135790");
        click(settings, R.id.button_submit);
        TestServer.await(() -> "Your PIN has been changed.".equals(dialogMessage(settings)));
        assertEquals("135790", server.pin(MARIA));
        assertEquals("135790", SettingsPreferences.getPin(context));
        clickDialogButton(settings);

        click(settings, R.id.layout_change_pin);
        // Forgot-PIN resets the PIN on the server: afterwards it no longer equals the PIN set just
        // before.
        click(settings, R.id.textView_forgot_pin);
        TestServer.await(() -> ("A temporary PIN has been sent to " + MARIA + ".").equals(dialogMessage(settings)));
        assertFalse("135790".equals(server.pin(MARIA)));
    }

    @Test
    public void pinLockOnWithThePinOnlyOnTheServerStaysOnAndThePinCanBeSetHere() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.saveSetPin(context, true);
        SettingsActivity settings = open(new BooleanHolder(false), null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_change_pin).getVisibility());

        click(settings, R.id.layout_change_pin);
        // The lock is on but no PIN is stored on the device, so the change-PIN row opens the
        // set-PIN form.
        assertEquals("Set PIN", text(settings, R.id.textView_title));
        type(settings, R.id.editText_nominate_pin, "246810");
        type(settings, R.id.editText_confirm_pin, "246810");
        click(settings, R.id.button_submit);
        TestServer.await(() -> "Your PIN has been set.".equals(dialogMessage(settings)));
        assertEquals("246810", server.pin(JUAN));
        assertTrue(server.pinStatus(JUAN));
        // Setting the PIN here sends neither a lock-status change nor a notification update, since
        // the lock is already on.
        assertFalse(sent("user/set-pin-status") || sent("user/update-notif"));
    }

    @Test
    public void expiredSessionAsksForThePinOnReturn() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.savePin(context, "123456");
        SettingsPreferences.saveSetPin(context, true);
        GlobeRewardsApplication application = (GlobeRewardsApplication) context;
        ActivityController<GreetingsActivity> screen = Robolectric.buildActivity(GreetingsActivity.class,
                new Intent(context, GreetingsActivity.class).putExtra("greetings_msg", "Hello").putExtra("isForeground", true));
        controllers.add(screen.setup());

        // On to the next screen, which starts before this one stops: the session goes on.
        ActivityController<GreetingsActivity> next = Robolectric.buildActivity(GreetingsActivity.class,
                new Intent(context, GreetingsActivity.class).putExtra("greetings_msg", "Hello").putExtra("isForeground", true));
        next.setup();
        screen.pause().stop();
        // Five minutes and one second is just past the session length used in the last part of
        // this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        // The session is still live because `next` was started before this screen stopped.
        assertFalse(application.sessionExpired);
        next.pause().stop().destroy();
        // `next` is gone, and the first screen comes back to the front.
        screen.restart().resume();

        // Away for less than the session: no PIN on return.
        screen.pause().stop();
        // Four minutes is short of the session, so the return below starts no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        screen.restart().resume();
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());

        // Away for the whole session.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertTrue(application.sessionExpired);
        screen.restart().resume();
        // On return after the full session the screen starts the lock for a result, with request
        // code 9.
        ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(9, started.requestCode);
        // No sticky holder is posted: the lock is opened with the intent the greetings screen
        // started, as the system would.
        SettingsActivity lock = open(null, started.intent);
        assertNotNull(lock.findViewById(R.id.pinview_otp));

        enterPin(lock, "111111");
        // The first wrong PIN leaves 4 attempts, so five wrong entries are allowed in all.
        TestServer.await(() -> "Incorrect PIN. 4 attempt(s) left.".equals(text(lock, R.id.textView_invalid_pin)));
        // Back can't be used to skip the lock: the screen stays open.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        enterPin(lock, "123456");
        TestServer.await(lock::isFinishing);
        // The correct PIN finishes the lock with RESULT_OK and clears the session's expired flag.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertFalse(application.sessionExpired);
    }

    @Test
    public void pinLockRejectsShortWrongAndTooManyPins() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.savePin(context, "123456");
        SettingsPreferences.saveSetPin(context, true);
        SettingsActivity lock = open(new BooleanHolder(true), null);

        // The empty and four-digit PINs are refused on the device. Their messages are checked
        // without waiting, and no verify request is sent.
        enterPin(lock, "");
        assertEquals("Please enter your PIN to start enjoying your rewards.", text(lock, R.id.textView_invalid_pin));
        enterPin(lock, "1234");
        assertEquals("Please provide a 6-digit PIN.", text(lock, R.id.textView_invalid_pin));
        assertFalse(sent("user/verify-pin"));

        // The counter goes from 4 left after the first wrong entry down to 0 after the fifth, and
        // each message arrives from the server.
        for (int left = 4; left >= 0; left--) {
            final String message = "Incorrect PIN. " + left + " attempt(s) left.";
            enterPin(lock, "000000");
            TestServer.await(() -> message.equals(text(lock, R.id.textView_invalid_pin)));
        }
        // Once the attempts run out even the correct PIN is refused, and the lock stays open.
        enterPin(lock, "123456");
        TestServer.await(() -> "Too many incorrect attempts. Please reset your PIN.".equals(text(lock, R.id.textView_invalid_pin)));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void changePinRejectsShortMismatchedAndWrongPins() {
        TestServer.signIn(server, JUAN);
        SettingsPreferences.savePin(context, "123456");
        SettingsPreferences.saveSetPin(context, true);
        SettingsActivity settings = open(new BooleanHolder(false), null);
        click(settings, R.id.layout_change_pin);

        type(settings, R.id.editText_current_pin, "123456");
        type(settings, R.id.editText_nominate_pin, "1357");
        type(settings, R.id.editText_confirm_pin, "1357");
        click(settings, R.id.button_submit);
        // Length is checked on the device, so the dialog is already showing when the click
        // returns.
        assertEquals("Please provide a 6-digit PIN.", dialogMessage(settings));
        clickDialogButton(settings);

        type(settings, R.id.editText_nominate_pin, "135790");
        type(settings, R.id.editText_confirm_pin, "135791");
        click(settings, R.id.button_submit);
        assertEquals("The new PINs you've entered didn't match. Please try again.", dialogMessage(settings));
        clickDialogButton(settings);
        // Neither refused form reached the server.
        assertFalse(sent("user/change-pin"));

        // The nominate field still holds 135790 from the step before, so this form is complete and
        // only the current PIN is wrong.
        type(settings, R.id.editText_current_pin, "654321");
        type(settings, R.id.editText_confirm_pin, "135790");
        click(settings, R.id.button_submit);
        TestServer.await(() -> "Your current PIN is incorrect.".equals(dialogMessage(settings)));
        // A wrong current PIN leaves the old PIN in place on the server and on the device.
        assertEquals("123456", server.pin(JUAN));
        assertEquals("123456", SettingsPreferences.getPin(context));
    }

    /** Starts SettingsActivity as its callers do: after the sticky page choice (or with their intent). */
    private SettingsActivity open(BooleanHolder page, Intent intent) {
        // Posted before the activity is built, so the screen finds the sticky holder when it
        // starts.
        if (page != null) {
            EventBus.getDefault().postSticky(page);
        }
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        controllers.add(c);
        // Runs what the screen posted to the main looper during setup, so it has settled before
        // the test touches it.
        idle();
        return c.get();
    }

    private boolean sent(String endpoint) {
        for (String request : server.requests()) {
            // Requests are logged as method and path, so an endpoint is matched as a path suffix.
            // "user/verify-pin" matches ".../user/verify-pin".
            if (request.endsWith("/" + endpoint)) {
                return true;
            }
        }
        return false;
    }

    private static void enterPin(Activity lock, String pin) {
        type(lock, R.id.pinview_otp, pin);
        click(lock, R.id.button_submit);
    }

    private static void click(Activity activity, int id) {
        // Idling after the click lets posted UI work, such as a dialog appearing, finish before
        // the next check.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The message of the last dialog the screen shows. Answers still in flight when an earlier test
     * ended may open dialogs on that test's screens, so only this screen's count.
     */
    private static Dialog dialog(Activity activity) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context is a wrapper around the activity that opened it, so its base
            // context shows which screen owns it. The loop keeps the last match, the latest dialog
            // this screen showed.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                shown = dialog;
            }
        }
        return shown;
    }

    private static String dialogMessage(Activity activity) {
        Dialog dialog = dialog(activity);
        // Returns null when this screen shows no dialog, so the awaits compare with the literal
        // first.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    private static void clickDialogButton(Activity activity) {
        // Presses the positive button of this screen's latest dialog; it must be showing, or this
        // throws.
        dialog(activity).findViewById(R.id.button_positive).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
