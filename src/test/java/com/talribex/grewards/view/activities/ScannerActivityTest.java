/*
 * Drives ScannerActivity against a local API server with no camera. Scans are passed straight to
 * the scanner fragment's result handler, and the store's mobile is typed into the enter-mobile
 * dialog. Before each test the sticky events are cleared and JUAN is signed in; signIn copies what
 * sign-in and the splash screen would store. scannerController posts the sticky
 * StatusMessageHolder before building ScannerActivity, so merchant rewards and the drawer's
 * scanner differ only in that event. The tests then check the server's points, redemption records
 * and recorded requests, and tearDown winds down every started screen.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.RedeemResultHolder;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Redeeming at a merchant, from the drawer's QR Scanner or a merchant reward. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    private static final String JUAN = "09171234567", MARIA = "09181234567";
    /**
     * The application context, where the user, device and settings preferences are written.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller built, so tearDown can wind each one down before the server stops.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        // Clears sticky events left by earlier tests so a stale StatusMessageHolder or redeem
        // result is not picked up.
        EventBus.getDefault().removeAllStickyEvents();
        server = TestServer.start();
        // JUAN is the default user; the security code test signs in MARIA on top of this.
        signIn(JUAN);
    }

    @After
    public void stopServer() {
        for (ActivityController<? extends Activity> screen : started) {
            screen.pause().stop().destroy();
        }
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void scanBranchAndRewardCodes() {
        Activity scanner = openScanner("");
        scan(scanner, "branch:b-cafe-makati");
        TestServer.await(() -> "Kape Corner Makati".equals(text(scanner, R.id.textView_product_name)));
        assertEquals("Kape Corner", text(scanner, R.id.textView_product_description));
        // Requests are recorded as method plus path, so this checks the branch lookup used the
        // scanned id.
        assertTrue(server.requests().contains("GET /api/v1/branches/details/b-cafe-makati"));

        Activity second = openScanner("");
        scan(second, "reward:r-coffee");
        // A reward code closes the scanner and starts ProductActivity for that reward.
        TestServer.await(second::isFinishing);
        Activity page = start(ProductActivity.class, shadowOf(second).getNextStartedActivity());
        assertEquals("Free Brewed Coffee", text(page, R.id.textView_regular_product_name));
    }

    @Test
    public void enterTheStoresMobileForAMerchantReward() {
        Activity scanner = openScanner("m-cafe");
        click(scanner.findViewById(R.id.button_enter_mobile));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_to)).setText("9170000002");
        click(dialog.findViewById(R.id.button_redeem_now));
        TestServer.await(() -> "Kape Corner Cebu".equals(text(scanner, R.id.textView_product_name)));
        // The server is asked with a leading 0 added: 9170000002 becomes 09170000002.
        assertTrue(server.requests().contains("POST /api/v1/branches/mobile/09170000002"));
    }

    @Test
    public void redeemPointsAtTheMerchant() {
        Activity scanner = openBranch();
        ((EditText) scanner.findViewById(R.id.editText_points)).setText("100");
        click(scanner.findViewById(R.id.button_proceed));
        assertEquals("Kape Corner Makati", text(scanner, R.id.textView_product_name));
        // JUAN starts at 1500 points, so 100 leaves 1400 on the confirm screen.
        assertEquals("1400", text(scanner, R.id.textView_remainining_points));

        click(scanner.findViewById(R.id.button_confirm));
        TestServer.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(1400, (int) server.points(JUAN));
        // Index 2 is checked as the record this redemption made.
        JsonObject record = server.redemptions(JUAN).get(2);
        assertEquals("merchant", record.get("type").getAsString());
        assertEquals("b-cafe-makati", record.get("branch").getAsString());
        RedeemSuccess success = EventBus.getDefault().getStickyEvent(RedeemResultHolder.class).getRedeemSuccess();
        assertEquals("Php 100", success.getAmount());
        assertEquals("Kape Corner Makati - Kape Corner", success.getMerchantName());
    }

    @Test
    public void securityCodeWhenTheSettingAsksForIt() {
        signIn(MARIA);
        ActivityController<ScannerActivity> controller = scannerController("");
        Activity scanner = openBranch(controller);
        ((EditText) scanner.findViewById(R.id.editText_points)).setText("100");
        click(scanner.findViewById(R.id.button_proceed));
        click(scanner.findViewById(R.id.button_confirm));
        TestServer.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        // The scanner goes to the background while the code screen is in front.
        controller.pause().stop();
        Activity code = start(ValidateSecurityCodeActivity.class, shadowOf(scanner).getNextStartedActivity());

        click(code.findViewById(R.id.button_submit));
        assertEquals("Please enter the security code.", text(code, R.id.textView_error));
        String right = server.lastSecurityCode(MARIA);
        ((EditText) code.findViewById(R.id.editText_code)).setText(right.equals("000000") ? "111111" : "000000");
        click(code.findViewById(R.id.button_submit));
        TestServer.await(() -> "The security code you entered is incorrect.".equals(text(code, R.id.textView_error)));
        // A wrong code leaves MARIA's 300 points as they were.
        assertEquals(300, (int) server.points(MARIA));

        ((EditText) code.findViewById(R.id.editText_code)).setText(right);
        click(code.findViewById(R.id.button_submit));
        TestServer.await(code::isFinishing);
        // Back in front, the scanner finishes the redemption and closes; 300 minus 100 leaves 200.
        controller.start().resume();
        TestServer.await(scanner::isFinishing);
        assertEquals(200, (int) server.points(MARIA));
    }

    @Test
    public void wrongCodesAndMobiles() {
        Activity scanner = openScanner("");
        scan(scanner, "https://example.com/menu");
        // A web link and a plain word are both rejected as unknown QR codes.
        assertEquals("We can't detect the QR code. Please enter the store's mobile number.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        scan(scanner, "rewards-menu");
        assertEquals("We can't detect the QR code. Please enter the store's mobile number.", dialogText());

        click(scanner.findViewById(R.id.button_enter_mobile));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting an empty mobile gives the first error.
        click(dialog.findViewById(R.id.button_redeem_now));
        assertEquals("Sorry, we didn't catch that. Please enter your mobile number again.", text(dialog, R.id.textView_error));
        ((EditText) dialog.findViewById(R.id.editText_to)).setText("91700");
        click(dialog.findViewById(R.id.button_redeem_now));
        assertEquals("Please make sure the mobile number you entered has 10 digits.", text(dialog, R.id.textView_error));
        ((EditText) dialog.findViewById(R.id.editText_to)).setText("9170000009");
        click(dialog.findViewById(R.id.button_redeem_now));
        TestServer.await(() -> "Sorry, this branch could not be found.".equals(text(scanner, R.id.textView_error)));

        Activity forCafe = openScanner("m-cafe");
        scan(forCafe, "reward:r-coffee");
        // A scanner opened for a merchant reward rejects reward codes.
        assertEquals("We can't detect the QR code. Please enter the store's mobile number.", dialogText());
        scan(forCafe, "branch:b-mart-qc");
        // A branch code is looked up but refused when the branch belongs to another merchant.
        TestServer.await(() -> "This branch does not belong to the selected merchant.".equals(text(forCafe, R.id.textView_error)));
    }

    @Test
    public void pointsRulesAtTheMerchant() {
        Activity scanner = openBranch();
        // Proceeding with no points entered is refused before confirming.
        click(scanner.findViewById(R.id.button_proceed));
        assertEquals("Please enter the points to redeem.", text(scanner, R.id.textView_error));
        ((EditText) scanner.findViewById(R.id.editText_points)).setText("5000");
        click(scanner.findViewById(R.id.button_proceed));
        assertEquals("You don't have enough points.", text(scanner, R.id.textView_error));

        ((EditText) scanner.findViewById(R.id.editText_points)).setText("10");
        click(scanner.findViewById(R.id.button_proceed));
        click(scanner.findViewById(R.id.button_confirm));
        TestServer.await(() -> "The minimum redemption at Kape Corner is 20 points.".equals(dialogText()));
        assertEquals(1500, (int) server.points(JUAN));
    }

    /** What sign-in keeps (VerifyOtpActivity) and the splash's device id. */
    private void signIn(String mobile) {
        TestServer.signIn(server, mobile);
        DevicePreferences.saveDeviceUuid(context, "device-1");
        // The balance is saved as text from the server's points, since the screen checks amounts
        // against it.
        UserPreferences.saveBalance(context, String.valueOf(server.points(mobile)));
        // The per-user secure redemption setting decides whether confirming asks for a security
        // code, as with MARIA.
        SettingsPreferences.saveSecureRedemption(context, server.secureRedemption(mobile));
    }

    /**
     * As the drawer's QR Scanner opens it (no merchant) or a merchant reward does (its uuid): the
     * sticky StatusMessageHolder first, then ScannerActivity.
     */
    private ActivityController<ScannerActivity> scannerController(String merchant) {
        // The first flag is true only when a merchant uuid is given.
        EventBus.getDefault().postSticky(new StatusMessageHolder(!merchant.isEmpty(), merchant));
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class,
                new Intent(context, ScannerActivity.class)).setup();
        started.add(controller);
        idle();
        return controller;
    }

    private Activity openScanner(String merchant) {
        return scannerController(merchant).get();
    }

    private Activity openBranch() {
        return openBranch(scannerController(""));
    }

    private Activity openBranch(ActivityController<ScannerActivity> controller) {
        Activity scanner = controller.get();
        scan(scanner, "branch:b-cafe-makati");
        TestServer.await(() -> "Kape Corner Makati".equals(text(scanner, R.id.textView_product_name)));
        return scanner;
    }

    /** There is no camera: the result goes to the scanner's own result handler. */
    private static void scan(Activity scanner, String code) {
        ZXingScannerView.ResultHandler handler = (ZXingScannerView.ResultHandler) ((ScannerActivity) scanner)
                .getSupportFragmentManager().findFragmentByTag("ScannerFragment");
        handler.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        idle();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(Object parent, int id) {
        // Looks the view up in either an activity or a dialog; any other parent fails the cast to
        // Dialog.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, so polled checks simply compare false
        // instead of throwing.
        return dialog != null && dialog.isShowing() ? text(dialog, R.id.textViewMessage) : "";
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper after each click or scan.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
