/*
 * Robolectric tests that check the redemption history screen against a stub API server started for
 * each test. setUp signs in one fixed number and stores an email address and a device id before
 * any screen is opened. One test picks a start date, checks the listed redemptions and sends them
 * to a new address through the email dialogs. The other checks the error messages and disabled
 * buttons of those dialogs when the address is missing or malformed. Clicks drain the main looper
 * before and after, and lists are laid out tall enough that every row has a view.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedemptionHistoryActivityTest {

    /**
     * The number that setUp signs in; the tests rely on the redemptions the server holds for it.
     */
    private static final String JUAN = "09171234567";

    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn(server, JUAN);
        // The stored address is the one the confirm dialog offers; the second test replaces it
        // before opening the screen.
        UserPreferences.saveEmail(app, "juan@example.com");
        DevicePreferences.saveDeviceUuid(app, "dev-juan");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** History: the chosen range is listed by day, then emailed to a new address through the email dialogs. */
    @Test
    public void chosenRangeIsListedAndEmailed() {
        RedemptionHistoryActivity history = open();
        // Before a start date is chosen, the screen shows its empty view.
        TestServer.await(() -> history.findViewById(R.id.textView_empty).getVisibility() == View.VISIBLE);

        click(history.findViewById(R.id.editText_from));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in the picker, so (2024, 0, 1) becomes "2024-01-01" in the field.
        picker.updateDate(2024, 0, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-01-01", ((TextView) history.findViewById(R.id.editText_from)).getText().toString());
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Four adapter items hold two dates and two redemption codes; the newer date, 2024-03-02,
        // is the first text.
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        // The list is given a 100000-pixel height so that every item is bound and its texts can be
        // read.
        list.layout(0, 0, 1000, 100000);
        List<String> shown = texts(list);
        assertEquals("2024-03-02", shown.get(0));
        assertTrue(shown.contains("1GB Mobile Data"));
        assertTrue(shown.contains("GR-SEED-0002"));
        assertTrue(shown.contains("2024-02-11"));
        assertTrue(shown.contains("GR-SEED-0001"));
        assertFalse(history.findViewById(R.id.textView_empty).getVisibility() == View.VISIBLE);

        click(history.findViewById(R.id.button_email));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The message puts a line break before the stored address.
        assertEquals("Do you want to send your redemption history to this email address: \njuan@example.com",
                ((TextView) confirm.findViewById(R.id.textView_message)).getText().toString());
        // Changing the address opens a second dialog, which asks for the new one.
        click(confirm.findViewById(R.id.button_change_email));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.editText_email)).setText("juan.new@example.com");
        click(ask.findViewById(R.id.button_submit));
        // Success is reported in a message dialog, which the test waits for because the send goes
        // through the server first.
        TestServer.await(() -> messageText().equals("Your redemption history has been sent to juan.new@example.com."));
        JsonObject mail = server.outbox().get(0);
        assertEquals("juan.new@example.com", mail.get("to").getAsString());
        // The mail carries the chosen start date and today's date as the end of the range.
        assertEquals("2024-01-01", mail.get("from").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), mail.get("to_date").getAsString());
    }

    /** The email dialogs' own messages: no address, a malformed one, and a stored address that cannot be used. */
    @Test
    public void badEmailIsRefusedWithTheDialogsMessages() {
        UserPreferences.saveEmail(app, "juan@example");
        RedemptionHistoryActivity history = open();
        click(history.findViewById(R.id.button_email));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Please enter a valid email address", ((TextView) confirm.findViewById(R.id.textView_error)).getText().toString());
        // With a malformed stored address, the confirm dialog shows the error and keeps its yes
        // button disabled.
        assertFalse(confirm.findViewById(R.id.button_yes).isEnabled());

        click(confirm.findViewById(R.id.button_change_email));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.button_submit));
        // Submitting an empty address gives the no-address message instead of the format error.
        assertEquals("Whoops! We don't have your email address yet.", ((TextView) ask.findViewById(R.id.textView_error)).getText().toString());
        ((TextView) ask.findViewById(R.id.editText_email)).setText("juan@example");
        click(ask.findViewById(R.id.button_submit));
        assertEquals("Please enter a valid email address", ((TextView) ask.findViewById(R.id.textView_error)).getText().toString());
        // After an invalid address the dialog stays open for another try.
        assertTrue(ask.isShowing());
        assertTrue(server.outbox().isEmpty());
    }

    /** As the profile's history row opens the screen. */
    private RedemptionHistoryActivity open() {
        RedemptionHistoryActivity history = Robolectric.buildActivity(RedemptionHistoryActivity.class,
                new Intent(app, RedemptionHistoryActivity.class).setAction("action_redemption_history")).setup().get();
        idle();
        return history;
    }

    /** The non-empty texts of the list's rows, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews with text are kept, so hidden and empty fields do not shift the
        // order of what is read.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first, so texts come out in the order their views are nested
                // in the list.
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String messageText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        // A dialog without a message view yields an empty string, so the polling wait keeps trying
        // instead of failing on a null.
        return message == null ? "" : message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling on both sides of the click lets posted work and the dialogs it opens appear
        // before the test reads them.
        idle();
        view.performClick();
        idle();
    }
}
