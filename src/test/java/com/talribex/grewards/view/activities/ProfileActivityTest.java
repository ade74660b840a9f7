/*
 * Robolectric tests that drive the profile screen and its neighbours against a stub API server,
 * which setUp starts before each test and tearDown stops. Each test builds activities, types into
 * views or taps them through click, which drains the main looper before and after, and then checks
 * both the screen and what the server recorded. Menu sheets are driven by pick, the details list
 * by row and rows, and screen changes are read from awaitStarted. The tests cover registering a
 * new number, the rows of the details list, editing a profile, the form's rejection messages, and
 * RegisterValidator.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.model.profile.CustomFieldsData;
import com.talribex.grewards.model.profile.RegisterCheck;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.util.RegisterValidator;
import com.talribex.grewards.view.fragments.profile.ProfileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The stub server every test talks to; tests read OTPs, stored users and the request log back
     * from it.
     */
    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        SplashActivityTest.freshEventBus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registration: a new number's code is verified, the form is filled and sent, and the app goes to the dashboard. */
    @Test
    public void newNumberRegistersAndReachesDashboard() throws Exception {
        String mobile = "09170000001";
        Activity signIn = Robolectric.buildActivity(SendOtpActivity.class).setup().get();
        ((TextView) signIn.findViewById(R.id.editText_mobile)).setText(mobile.substring(1));
        click(signIn.findViewById(R.id.button_submit));
        // The verify screen is built from the intent that sign-in started, so it receives whatever
        // sign-in passed along.
        Activity verify = Robolectric.buildActivity(VerifyOtpActivity.class, awaitStarted()).setup().get();
        ((TextView) verify.findViewById(R.id.pinview_otp)).setText(server.lastOtp(mobile));
        click(verify.findViewById(R.id.button_submit));
        Intent next = awaitStarted();
        // A number that has no account yet is sent from verification to the profile screen.
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());

        // The profile screen is built from the intent that verification started, so it opens in
        // the mode that intent carries.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        // Drains work the screen posted during setup, so that the fragment and its view exist
        // before the view is read.
        idle();
        View form = fragment(profile).getView();
        ((TextView) form.findViewById(R.id.editText_first_name)).setText("Ana");
        ((TextView) form.findViewById(R.id.editText_last_name)).setText("Cruz");
        ((TextView) form.findViewById(R.id.editText_email)).setText("ana@example.com");
        // Gender, province and city are chosen from menu sheets instead of being typed, so each
        // tap is followed by pick.
        click(form.findViewById(R.id.editText_gender));
        pick("Female");
        click(form.findViewById(R.id.editText_province));
        pick("Metro Manila");
        click(form.findViewById(R.id.editText_city));
        pick("Makati");
        click(form.findViewById(R.id.editText_birth_date));
        // The birth-date picker is accepted as it opens; the birthdate assertion further down
        // expects the first day of the current month from it.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.findViewById(R.id.btnDone));

        // the photo from the gallery comes back through the screen's result handler
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(R.id.imageView_profile_picture));
        pick("Gallery");
        // Takes the gallery intent off the started-activity queue, so the later awaitStarted
        // returns the dashboard intent and not this one.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(app).getNextStartedActivity().getAction());
        File png = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A small 40 by 30 PNG in the cache directory serves as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric does not answer the gallery intent, so the fragment's result handler is
        // called directly with the file's Uri.
        fragment(profile).onActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(((ImageView) form.findViewById(R.id.imageView_profile_picture)).getDrawable() != null);

        // terms: read and agreed
        click(form.findViewById(R.id.textView_terms_and_conditions));
        // The terms screen shows its title only once its text has loaded, so the test waits for
        // the title before tapping agree.
        TestServer.await(() -> ((TextView) profile.findViewById(R.id.textView_title)).length() > 0);
        click(profile.findViewById(R.id.button_agree));
        // The form's view is read again after returning from the terms, so the checkbox is looked
        // up on the view that is current.
        form = fragment(profile).getView();
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox_terms)).isChecked());

        click(form.findViewById(R.id.button_submit));
        next = awaitStarted();
        // A completed registration opens the dashboard.
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = server.user(mobile);
        assertEquals("Ana", user.get("first_name").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        assertEquals("ana@example.com", user.get("email").getAsString());
        assertEquals("Metro Manila", user.get("province").getAsString());
        assertEquals("Makati", user.get("municipality").getAsString());
        // Accepting the picker as it opened gives the first of the current month, formatted as
        // yyyy-MM-01 in this assertion.
        assertEquals(new SimpleDateFormat("yyyy-MM-01", Locale.US).format(new Date()), user.get("birthdate").getAsString());
        // Registration is followed by a device-token request, which may arrive after the dashboard
        // starts, hence the wait.
        TestServer.await(() -> server.requests().contains("POST /api/v1/user/device-token"));
    }

    /** Profile details: the header, the rows the settings turn on, and where each row goes. */
    @Test
    public void detailsRowsOpenTheirScreens() {
        // Seeds preferences so the profile screen can open as for a signed-in user without going
        // through sign-in screens.
        signIn("09171234567");
        ActivityController<ProfileActivity> screen = fromDashboard();
        ProfileActivity profile = screen.get();
        assertEquals("Juan Dela Cruz", text(profile, R.id.textView_name));
        assertEquals("+639171234567", text(profile, R.id.textView_mobile));
        // The points shown come from the balance that signIn copied from the server's user record.
        assertEquals("1500", text(profile, R.id.textView_points));

        // Each row is checked by the intent it starts, read from the queue right after the tap, so
        // every row consumes its own intent.
        row(profile, "Share Points");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SharePointsActivity.class.getName(), next.getComponent().getClassName());
        // Share and request points both open through an action string; these two assertions check
        // the share-points action.
        assertEquals("action_share_points", next.getAction());
        row(profile, "Request Points");
        assertEquals("action_request_points", shadowOf(app).getNextStartedActivity().getAction());
        row(profile, "Redemption History");
        assertEquals(RedemptionHistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        row(profile, "View Cart");
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // back from the cart: the details are not put on the back stack again
        int entries = profile.getSupportFragmentManager().getBackStackEntryCount();
        screen.pause().stop().restart().resume();
        idle();
        assertEquals(entries, profile.getSupportFragmentManager().getBackStackEntryCount());
        row(profile, "Wishlist");
        // The wishlist opens as a fragment inside the same activity, so back pressing removes it
        // before the next row is used.
        assertTrue(profile.getSupportFragmentManager().findFragmentByTag("WishlistFragment").isAdded());
        profile.onBackPressed();
        idle();
        row(profile, "Edit Profile Details");
        // The same form serves editing, and there its button reads SAVE CHANGES.
        assertEquals("SAVE CHANGES", text(profile, R.id.button_submit));

        // a row whose setting is off is not offered
        SettingsPreferences.saveSharePoints(app, false);
        screen.pause().stop();
        ProfileActivity again = openFromDashboard();
        assertFalse(rows(again).contains("Share Points"));
        assertTrue(rows(again).contains("Request Points"));
    }

    /** Edit profile: the changed name and custom fields go to user/update, and the header shows the new name. */
    @Test
    public void editedProfileIsSavedAndShownInHeader() {
        signIn("09171234567");
        ActivityController<ProfileActivity> screen = fromDashboard();
        ProfileActivity profile = screen.get();
        row(profile, "Edit Profile Details");
        // Waits until both custom-field rows have loaded into the form's list before they are
        // filled in.
        TestServer.await(() -> ((RecyclerView) profile.findViewById(R.id.recycler_view)).getChildCount() == 2);
        View form = fragment(profile).getView();
        ((TextView) form.findViewById(R.id.editText_first_name)).setText("Johnny");
        RecyclerView fields = form.findViewById(R.id.recycler_view);
        ((TextView) fields.getChildAt(0).findViewById(R.id.editText_text_input)).setText("Teacher");
        click(fields.getChildAt(1).findViewById(R.id.editText_dropdown_input));
        pick("Travel");
        idle();
        click(form.findViewById(R.id.button_submit));
        // Polls the server's record until the update has arrived, then reads the custom-field
        // values from it.
        TestServer.await(() -> "Johnny".equals(server.user("09171234567").get("first_name").getAsString()));
        JsonObject user = server.user("09171234567");
        assertEquals("Teacher", user.getAsJsonArray("custom_fields").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("Travel", user.getAsJsonArray("custom_fields").get(1).getAsJsonObject().get("value").getAsString());
        TestServer.await(() -> dialogWith("Thank you for updating your profile") != null);
        // The push token registered then (none on this host) answers before OK is pressed.
        TestServer.await(() -> server.requests().contains("POST /api/v1/user/device-token"));
        TestServer.settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_positive));
        // Pressing OK on the thank-you dialog finishes the edit screen.
        assertTrue(profile.isFinishing());
        screen.pause().stop().destroy();

        // A fresh screen is built to check that the header shows the saved name.
        ProfileActivity again = openFromDashboard();
        assertEquals("Johnny Dela Cruz", text(again, R.id.textView_name));
    }

    /** The form's own messages: a missing field, a bad email, unticked terms (which then open the terms); nothing is sent. */
    @Test
    public void registrationFormRejectsIncompleteInput() {
        // Registration mode is set up directly: a device id, and an AddAccountEvent posted sticky
        // so the screen still receives it after it subscribes.
        DevicePreferences.saveDeviceUuid(app, "dev-new");
        EventBus.getDefault().postSticky(new AddAccountEvent(true, false, "09170000002", "123456"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        idle();
        View form = fragment(profile).getView();
        ((TextView) form.findViewById(R.id.editText_last_name)).setText("Cruz");
        ((TextView) form.findViewById(R.id.editText_email)).setText("ana@example");
        ((TextView) form.findViewById(R.id.editText_gender)).setText("Female");
        ((TextView) form.findViewById(R.id.editText_birth_date)).setText("March 1990");
        ((TextView) form.findViewById(R.id.editText_province)).setText("Metro Manila");
        ((TextView) form.findViewById(R.id.editText_city)).setText("Makati");
        click(form.findViewById(R.id.button_submit));
        // With a required field empty, the missing-field message comes first, before the email is
        // checked.
        assertEquals("Please provide all required information.", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_positive));

        ((TextView) form.findViewById(R.id.editText_first_name)).setText("Ana");
        click(form.findViewById(R.id.button_submit));
        // Once first name is filled, the malformed "ana@example" is what gets reported.
        assertEquals("You have entered an invalid email. Please re-type.", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_positive));

        ((TextView) form.findViewById(R.id.editText_email)).setText("ana@example.com");
        click(form.findViewById(R.id.button_submit));
        // With valid fields and the terms unticked, the form asks for agreement and then opens the
        // terms fragment.
        assertEquals("Please agree to the Terms and Conditions to proceed.", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_positive));
        assertTrue(profile.getSupportFragmentManager().findFragmentByTag("TermsAndConditionsFragment").isAdded());
        // None of the three attempts reached the register endpoint.
        assertFalse(server.requests().contains("POST /api/v1/user/register"));
    }

    /** RegisterValidator names each missing field, a malformed email, and an empty first custom field. */
    @Test
    public void registerValidatorNamesFailedFields() {
        // Arguments run first name, last name, email, gender, birthdate, province, municipality;
        // gender is reported before email although it is passed after it, so the list follows the
        // validator's own order.
        List<RegisterCheck> checks = RegisterValidator.validateRegistration("", "Cruz", "ana@example", "", "1990-03-01", "Metro Manila", "");
        assertEquals(Arrays.asList("first-name", "gender", "email", "municipality"), fieldsOf(checks));
        assertEquals("*Required", checks.get(0).getMessage());
        // Index 2 is the email check because first name and gender precede it in the returned
        // list.
        assertEquals("*Please enter a valid email address", checks.get(2).getMessage());

        ArrayList<CustomFieldsData> custom = new ArrayList<>(Arrays.asList(new CustomFieldsData("cf-occupation", "")));
        // Every standard field here is valid, so the only failure is the empty value of the one
        // custom field, reported as "interest".
        checks = RegisterValidator.validateRegistrationWithInterest("Ana", "Cruz", "ana@example.com", "Female", "1990-03-01", "Metro Manila", "Makati", custom);
        assertEquals(Arrays.asList("interest"), fieldsOf(checks));
    }

    /** Keeps what sign-in keeps (VerifyOtpActivity, SplashActivity) and the settings the dashboard saves. */
    private void signIn(String mobile) {
        TestServer.signIn(server, mobile);
        JsonObject user = server.user(mobile);
        UserPreferences.saveFirstName(app, user.get("first_name").getAsString());
        UserPreferences.saveLastName(app, user.get("last_name").getAsString());
        UserPreferences.saveBirthday(app, user.get("birthdate").getAsString());
        UserPreferences.saveEmail(app, user.get("email").getAsString());
        UserPreferences.saveGender(app, user.get("gender").getAsString());
        UserPreferences.saveCity(app, user.get("municipality").getAsString());
        UserPreferences.saveProvince(app, user.get("province").getAsString());
        UserPreferences.saveBalance(app, user.get("balance").getAsString());
        DevicePreferences.saveDeviceUuid(app, "dev-juan");
        // Every optional row is turned on so the details list shows all of them; one test then
        // turns Share Points off again.
        SettingsPreferences.saveSharePoints(app, true);
        SettingsPreferences.saveRequestPoints(app, true);
        SettingsPreferences.saveWishlist(app, true);
        SettingsPreferences.saveViewCart(app, true);
    }

    /** As DashboardActivity opens the profile. */
    private ProfileActivity openFromDashboard() {
        return fromDashboard().get();
    }

    private ActivityController<ProfileActivity> fromDashboard() {
        // Posted sticky before the build so that the screen receives it when it subscribes; the
        // false flags and empty number open the details view instead of the registration form.
        EventBus.getDefault().postSticky(new AddAccountEvent(false, false, "", ""));
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).setAction("action_profile")).setup();
        idle();
        return profile;
    }

    /** Lays the whole list out, so that rows below the fold have views too. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // A height of 100000 pixels gives every row room, so the child count matches the item
        // count and the child at index i is item i.
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    private static List<String> rows(ProfileActivity profile) {
        // Child order follows item order, so each title's index in the returned list is also its
        // child index.
        RecyclerView list = laidOut(profile.findViewById(R.id.recyclerView));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
        }
        return titles;
    }

    private static void row(ProfileActivity profile, String title) {
        RecyclerView list = laidOut(profile.findViewById(R.id.recyclerView));
        // An absent title gives index -1, getChildAt returns null, and the test stops with a
        // NullPointerException.
        click(list.getChildAt(rows(profile).indexOf(title)).findViewById(R.id.layout_parent));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        // A dialog without a message view gives an empty string, so an assertion fails on the text
        // instead of a null.
        return message == null ? "" : message.getText().toString();
    }

    private static Dialog dialogWith(String text) {
        // All dialogs shown so far are scanned, since another dialog may have opened over the one
        // being looked for.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.textViewMessage);
            if (message != null && message.getText().toString().contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static List<String> fieldsOf(List<RegisterCheck> checks) {
        List<String> fields = new ArrayList<>();
        for (RegisterCheck check : checks) {
            fields.add(check.getField());
        }
        return fields;
    }

    private static ProfileFragment fragment(ProfileActivity activity) {
        // The fragment is looked up by the tag equal to its simple class name.
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those that these tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling before the click lets pending layout and posted work finish, and idling after
        // runs what the click posted.
        idle();
        view.performClick();
        idle();
    }

    /** Taps the row with this title in the menu sheet the form opened. */
    private static void pick(String title) {
        RecyclerView list = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.textView_title);
            if (row.getText().toString().equals(title)) {
                click(list.getChildAt(i).findViewById(R.id.layout_parent));
                return;
            }
        }
        // Failing here names the missing row instead of failing later on a null view.
        throw new AssertionError("no menu row " + title);
    }

    private Intent awaitStarted() {
        // The one-slot array lets the lambda store the intent; each getNextStartedActivity call
        // removes one intent from the queue.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
