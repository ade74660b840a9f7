/*
 * Drives the sign-in screens end to end against a stub API server that is started fresh for each
 * test. sendNumber types a number on the send screen and follows on to the verify screen, and
 * enterCode submits a code there. The tests then read the next started screen, the sticky bus
 * events and the saved preferences. The stub hands out the codes it generated through lastOtp, so
 * a test must send a number before it can enter a valid code. Later tests carry on past sign-in
 * into the dashboard's first visit, idling the main looper by hand so its timed steps run.
 */
package com.talribex.grewards.view.activities;

import static com.talribex.grewards.view.activities.SplashActivityTest.click;
import static com.talribex.grewards.view.activities.SplashActivityTest.follow;
import static com.talribex.grewards.view.activities.SplashActivityTest.freshEventBus;
import static com.talribex.grewards.view.activities.SplashActivityTest.nextStarted;
import static com.talribex.grewards.view.activities.SplashActivityTest.pressDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Signing in with a mobile number and a one-time code, and the first visit of the dashboard after it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A number the stub server holds an account for (a token, a uuid and a user record), so
     * signing in with it reaches the dashboard rather than registration.
     */
    private static final String JUAN = "09171234567";

    /**
     * Started in setUp and stopped in tearDown, so codes and requests from one test never reach
     * the next.
     */
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Reset after the server starts, so sticky events and subscribers left by earlier tests
        // cannot answer this test's sign-in.
        freshEventBus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The number screen, as "Get started" opens it: types the ten digits after the 0 and sends. */
    private VerifyOtpActivity sendNumber(String mobile) {
        SendOtpActivity sendOtp = Robolectric.buildActivity(SendOtpActivity.class).setup().get();
        // substring(1) drops the leading 0, so "09171234567" is typed as the ten digits
        // "9171234567"; the field never receives the 0.
        sendOtp.editTextMobile.setText(mobile.substring(1));
        click(sendOtp.buttonSubmit);
        // follow fails unless the verify screen was started, then builds it from that same intent
        // so the send screen's extras reach it.
        return follow(nextStarted(), VerifyOtpActivity.class);
    }

    private static void enterCode(VerifyOtpActivity verify, String code) {
        verify.pinViewOtp.setText(code);
        // click idles the main looper after the tap, so the screen's posted work has run before
        // the caller looks for the next started screen.
        click(verify.buttonSubmit);
    }

    @Test
    public void knownNumberSignsInToTheDashboard() {
        VerifyOtpActivity verify = sendNumber(JUAN);
        // lastOtp returns the code the stub generated when sendNumber asked for one, so this entry
        // is accepted.
        enterCode(verify, server.lastOtp(JUAN));
        Intent next = nextStarted();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in path posts its navigation event with the welcome flag set; the splash path
        // in SplashActivityTest expects the flag cleared.
        assertTrue(EventBus.getDefault().getStickyEvent(DashboardNavigationEvent.class).isShowWelcome());
        Context context = RuntimeEnvironment.getApplication();
        // Each session value the verify screen writes must equal the stub's record for the number:
        // its token, its uuid, the "logged_in" status and the PIN flag.
        assertEquals(server.tokenOf(JUAN), UserPreferences.getUserToken(context));
        assertEquals(server.uuidOf(JUAN), UserPreferences.getUserId(context));
        assertEquals("logged_in", UserPreferences.getLogStatus(context));
        assertTrue(SettingsPreferences.isSetPin(context));
        // The verify screen finishes itself once it hands over to the dashboard.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void newNumberGoesOnToRegistration() {
        String mobile = "09170000001";
        VerifyOtpActivity verify = sendNumber(mobile);
        String code = server.lastOtp(mobile);
        enterCode(verify, code);
        // A number with no account is not signed in but sent on to the profile screen.
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The number and the accepted code travel on to registration as a sticky event, and the
        // last assertion shows verifying alone registers nothing.
        AddAccountEvent event = EventBus.getDefault().getStickyEvent(AddAccountEvent.class);
        assertEquals(mobile, event.getMobile());
        assertEquals(code, event.getPinRegistration());
        assertFalse(server.isRegistered(mobile));
    }

    @Test
    public void emptyNumberAndWrongCodeShowTheirMessages() {
        SendOtpActivity sendOtp = Robolectric.buildActivity(SendOtpActivity.class).setup().get();
        // An empty field and a nine-digit entry ("917123456") each put their own message into the
        // same error view.
        click(sendOtp.buttonSubmit);
        assertEquals("Sorry, we didn't catch that. Please enter your mobile number again.", sendOtp.textViewError.getText().toString());
        sendOtp.editTextMobile.setText("917123456");
        click(sendOtp.buttonSubmit);
        assertEquals("Please make sure the mobile number you entered has 10 digits.", sendOtp.textViewError.getText().toString());

        VerifyOtpActivity verify = sendNumber(JUAN);
        String code = server.lastOtp(JUAN);
        // The wrong code can never equal the real one: if the stub's code happens to be "000000",
        // "111111" is entered instead.
        enterCode(verify, code.equals("000000") ? "111111" : "000000");
        // The rejection arrives asynchronously, so the message view is polled until it has text,
        // and the loading overlay must be gone by then.
        TestServer.await(() -> verify.textViewInvalidPin.getText().length() > 0);
        assertEquals("The one-time PIN you entered is incorrect.", verify.textViewInvalidPin.getText().toString());
        assertEquals(View.GONE, verify.layoutLoading.getVisibility());
    }

    @Test
    public void resendSendsANewCode() {
        VerifyOtpActivity verify = sendNumber(JUAN);
        // Forgets the dialogs recorded so far, so the wait below can only see the dialog the
        // resend raises.
        ShadowDialog.reset();
        click(verify.textViewResendCode);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(pressDialog().contains("A one-time PIN has been sent to " + JUAN + "."));
        // Two OTP requests in all: one from sendNumber and one from the resend tap.
        assertEquals(2, server.requests().stream().filter(r -> r.endsWith("/user/otp")).count());
        // lastOtp now yields the newer code, and signing in with it still reaches the dashboard.
        enterCode(verify, server.lastOtp(JUAN));
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstDashboardVisitShowsWelcomeThenCoachMarks() {
        enterCode(sendNumber(JUAN), server.lastOtp(JUAN));
        DashboardActivity dashboard = follow(nextStarted(), DashboardActivity.class);
        // The dashboard starts the welcome screen itself on this visit, because the sign-in event
        // asked for the welcome.
        WelcomeActivity welcome = follow(nextStarted(), WelcomeActivity.class);
        // The greeting is built from the stub's user record as "Hi " + first name + " " + last
        // name + "!".
        assertEquals("Hi " + server.user(JUAN).get("first_name").getAsString() + " "
                + server.user(JUAN).get("last_name").getAsString() + "!", welcome.textViewFirstName.getText().toString());

        // Only a drag that lets the panel slide out finishes the welcome screen and starts the
        // coach marks.
        dragDown(welcome.draggerView);
        CoachMarkActivity coachMarks = follow(nextStarted(), CoachMarkActivity.class);
        assertTrue(welcome.isFinishing());
        // The pager's adapter is set after the screen is built, so it is awaited before its page
        // count (two) is read.
        TestServer.await(() -> coachMarks.viewPagerCoachMark.getAdapter() != null);
        assertEquals(2, coachMarks.viewPagerCoachMark.getAdapter().getCount());
        click(coachMarks.buttonDone);
        assertTrue(coachMarks.isFinishing());
        // After Done the stored coach-mark flag reads false.
        assertFalse(SettingsPreferences.isViewCoachmark(dashboard));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void welcomeShowsTheInitialsOfAOneNameAccount() {
        // Signs in through the stub without the screens, then stores a device id and a name whose
        // last part is empty.
        TestServer.signIn(server, JUAN);
        DevicePreferences.saveDeviceUuid(RuntimeEnvironment.getApplication(), "device-1");
        UserPreferences.saveFirstName(RuntimeEnvironment.getApplication(), "Juan");
        UserPreferences.saveLastName(RuntimeEnvironment.getApplication(), "");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With an empty last name the first initial is "J" and the last-initial view stays empty.
        assertEquals("J", welcome.textViewFirst.getText().toString());
        assertEquals("", welcome.textViewLast.getText().toString());
    }

    /** The settings answer comes while the welcome screen is up, before the dashboard's views are bound (3 s). */
    @Test
    @Config(shadows = ChangeLocationActivityTest.HostGeocoder.class)
    public void firstDashboardVisitKeepsTheSessionAndTheSettingsAnswer() {
        enterCode(sendNumber(JUAN), server.lastOtp(JUAN));
        DashboardActivity dashboard = follow(nextStarted(), DashboardActivity.class);
        // The welcome intent is kept so its result can be handed back to the dashboard at the end.
        Intent welcome = nextStarted();
        TestServer.await(() -> {
            // Each poll advances the main looper's clock by 100 ms so delayed posts can run; the
            // cart flag turning true shows the settings answer has been stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return SettingsPreferences.isViewCart(dashboard);
        });
        // Two more seconds of looper time pass the delayed binding the test's doc comment
        // describes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The nearby-offers row must show the city resolved through the configured geocoder
        // shadow, proving the settings answer and the location both survived.
        TestServer.await(() -> DashboardActivityTest.texts(dashboard.layoutParent).contains("Nearby Offers|Quezon City|"));
        // Handing RESULT_OK back from the welcome screen lets the dashboard go on, here to the
        // rate screen.
        shadowOf(dashboard).receiveResult(welcome, Activity.RESULT_OK, null);
        assertEquals(RateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The user's finger pulls the welcome panel down and lets go; frames are drawn until the panel has slid out. */
    private static void dragDown(View view) {
        // Every event shares the down time t, and each event time is offset by its y value so the
        // times increase along the drag.
        long t = SystemClock.uptimeMillis();
        // x stays at the horizontal centre, so the drag is purely vertical.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 40-pixel steps down to two thirds of the height; for a 600-pixel view that is
        // 40, 80, … 400, and the release comes at 400.
        for (int y = 40; y <= view.getHeight() * 2 / 3; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, view.getHeight() * 2 / 3, 0));
        // A bitmap the size of the view receives the drawn frames while the panel slides.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        TestServer.await(() -> {
            // Each poll advances the looper by one 16 ms frame and draws the whole window,
            // stopping once the view's activity is finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.getRootView().draw(canvas);
            return ((Activity) view.getContext()).isFinishing();
        });
    }
}
