/*
 * Tests the two prompts the dashboard can open when it starts: a waiting survey and the redeemed
 * rewards to rate. setUp gives each test a fresh bus, a stub server and a signed-in session with a
 * device id. startDashboard sets the rating and survey flags and posts a navigation event before
 * building the dashboard, and openSurvey and openRate await the screen it starts and build it from
 * that intent. The helpers at the end find views by their shown text and dialogs by the screen
 * that owns them, so tests can answer questions and press dialog buttons without knowing view ids.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.stub.ApiStubServer;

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
 * The dashboard's prompts: a waiting survey (SurveyActivity) and the rewards to rate (RateActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyAndRatingTest {

    private static final String JUAN = "09171234567";
    private ApiStubServer server;
    /**
     * The application context, whose preferences the screens read.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The bus is reset before the sign-in, so no stale subscriber sees what setUp stores.
        SplashActivityTest.freshEventBus();
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        TestServer.signIn(server, JUAN);
        // The device id the splash screen keeps (UuidStore); without it screens log the user out.
        DevicePreferences.saveDeviceUuid(context, "device-1");
    }

    @After
    public void tearDown() {
        // Runs what the last clicks posted (ButterKnife lets the next click through only then).
        idle();
        server.stop();
    }

    /** The dashboard asks for the survey status, opens the waiting survey, and the answers reach the server. */
    @Test
    public void answersTheSurveyTheDashboardOpens() {
        SurveyActivity survey = openSurvey();
        List<String> asked = server.requests();
        // indexOf returns -1 for a missing request, so the status request must be present and come
        // before the survey fetch, and a missing fetch also fails the check.
        int status = asked.indexOf("GET /api/v1/survey/status");
        assertTrue(status >= 0 && status < asked.indexOf("GET /api/v1/survey"));
        // Answers are picked by their shown labels; click climbs from the label to a clickable
        // row, check box or radio button.
        click(survey, "Satisfied");
        click(survey, "Food");
        click(survey, "Travel");
        // Collects the text fields under the questions layout in view order: the first opens a
        // choice list, the second takes free text.
        List<EditText> fields = fields(survey.findViewById(R.id.layout_questions), new java.util.ArrayList<EditText>());
        fields.get(0).performClick();
        // Idling lets the choice dialog show, so "Cebu" can be found in its window.
        idle();
        click(shownDialog(survey).getWindow().getDecorView(), "Cebu");
        assertEquals("Cebu", fields.get(0).getText().toString());
        fields.get(1).setText("More food rewards");
        // The submit button is tapped without idling; the thank-you dialog only comes after the
        // server answers, so its message is polled.
        survey.findViewById(R.id.button_submit).performClick();

        TestServer.await(() -> dialogMessage(survey) != null);
        assertEquals("Thank you for answering our survey!", dialogMessage(survey));
        assertEquals("answered", server.surveyState(JUAN, "s-0001"));
        JsonObject answers = server.surveyAnswers(JUAN).get(0).getAsJsonObject("answers");
        // Each answer is stored as a JSON array of strings, even a single choice, e.g.
        // ["Satisfied"] and ["Food","Travel"].
        assertEquals("[\"Satisfied\"]", answers.get("q-1").toString());
        assertEquals("[\"Food\",\"Travel\"]", answers.get("q-2").toString());
        assertEquals("[\"Cebu\"]", answers.get("q-3").toString());
        assertEquals("[\"More food rewards\"]", answers.get("q-4").toString());
        click(shownDialog(survey).getWindow().getDecorView(), "OK");
        assertTrue(survey.isFinishing());
        // OK finishes the survey with RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
    }

    /** A required answer left empty gets the server's message and nothing is recorded; closing the survey cancels it. */
    @Test
    public void requiredAnswerLeftEmptyThenClosed() {
        SurveyActivity survey = openSurvey();
        // Only "Food" is answered; the server refuses with its required-answers message and
        // records nothing, and OK leaves the survey open.
        click(survey, "Food");
        survey.findViewById(R.id.button_submit).performClick();
        TestServer.await(() -> dialogMessage(survey) != null);
        assertEquals("Please answer all required questions.", dialogMessage(survey));
        assertTrue(server.surveyAnswers(JUAN).isEmpty());
        click(shownDialog(survey).getWindow().getDecorView(), "OK");
        assertTrue(!survey.isFinishing());

        // The close icon cancels the survey, and the server's state for it becomes "cancelled".
        survey.findViewById(R.id.imageView_close).performClick();
        TestServer.await(survey::isFinishing);
        assertEquals("cancelled", server.surveyState(JUAN, "s-0001"));
    }

    /** With no survey waiting, the status says so and the dashboard opens no survey. */
    @Test
    public void noSurveyWaitingOpensNothing() {
        // With the survey setting off, the status answer reports no survey; after
        // TestServer.settle returns, no screen may have started and no survey may have been
        // fetched.
        server.setSetting("survey", false);
        DashboardActivity dashboard = startDashboard(false, true);
        TestServer.await(() -> server.requests().contains("GET /api/v1/survey/status"));
        TestServer.settle();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(!server.requests().contains("GET /api/v1/survey"));
    }

    /** The dashboard's rating prompt opens the rate screen; the stars given in the rating dialog reach the server. */
    @Test
    public void ratesTheRedeemedRewards() {
        RateActivity rate = openRate();
        // The rate screen lists the reward names one per line, so the dialog's row count must
        // equal the number of lines.
        String names = ((TextView) rate.findViewById(R.id.textView_rewards)).getText().toString();
        assertTrue(names.length() > 0);
        rate.findViewById(R.id.button_rate).performClick();
        idle();
        Dialog dialog = shownDialog(rate);
        RecyclerView rows = dialog.findViewById(R.id.recycler_view);
        int count = rows.getAdapter().getItemCount();
        // The first laid-out row gets three stars before submitting.
        assertEquals(names.split("\n").length, count);
        ((RatingBar) rows.getChildAt(0).findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.button_submit).performClick();

        TestServer.await(() -> dialogMessage(rate) != null);
        assertEquals("Thank you for your feedback!", dialogMessage(rate));
        List<JsonObject> ratings = server.ratings(JUAN);
        // The server holds one rating per row; the first carries 3 and its state becomes "rated".
        assertEquals(count, ratings.size());
        assertEquals(3, ratings.get(0).get("rate").getAsInt());
        assertEquals("rated", server.ratingState(JUAN, ratings.get(0).get("uuid").getAsString()));
        click(shownDialog(rate).getWindow().getDecorView(), "OK");
        assertTrue(rate.isFinishing());
    }

    /** A reward left without stars is refused with the server's message and the rate screen stays. */
    @Test
    public void ratingWithoutStarsIsRefused() {
        RateActivity rate = openRate();
        rate.findViewById(R.id.button_rate).performClick();
        idle();
        Dialog dialog = shownDialog(rate);
        // The first row's bar is set to zero stars, which the server refuses; nothing is stored
        // and the screen stays open after OK.
        RecyclerView rows = dialog.findViewById(R.id.recycler_view);
        ((RatingBar) rows.getChildAt(0).findViewById(R.id.ratingBar)).setRating(0);
        dialog.findViewById(R.id.button_submit).performClick();

        TestServer.await(() -> dialogMessage(rate) != null);
        assertEquals("Please give a rating from 1 to 5.", dialogMessage(rate));
        assertTrue(server.ratings(JUAN).isEmpty());
        click(shownDialog(rate).getWindow().getDecorView(), "OK");
        assertTrue(!rate.isFinishing());
    }

    /** "Not now" and "No thanks" tell the server and close the rate screen; nothing is rated. */
    @Test
    public void notNowAndNoThanks() {
        RateActivity rate = openRate();
        // The first reward's uuid is read from the stored rate-product JSON array so its server
        // state can be watched.
        String first = new com.google.gson.JsonParser().parse(com.talribex.grewards.prefs.ProductPreferences.getRateProduct(context))
                .getAsJsonArray().get(0).getAsJsonObject().get("uuid").getAsString();
        // "Not now" finishes the screen at once while the server call lands later, so the state is
        // polled.
        rate.findViewById(R.id.button_not_now).performClick();
        assertTrue(rate.isFinishing());
        TestServer.await(() -> "not_now".equals(server.ratingState(JUAN, first)));

        // A second rate screen is built directly with the "action_rate" action instead of through
        // the dashboard.
        RateActivity again = Robolectric.buildActivity(RateActivity.class, new Intent(context, RateActivity.class).setAction("action_rate")).setup().get();
        again.findViewById(R.id.button_no_thanks).performClick();
        assertTrue(again.isFinishing());
        TestServer.await(() -> "no_thanks".equals(server.ratingState(JUAN, first)));
        assertTrue(server.ratings(JUAN).isEmpty());
    }

    private DashboardActivity startDashboard(boolean rating, boolean survey) {
        // The rating flag goes into both the rating-list and rewards-rating settings; the survey
        // flag is saved on its own.
        SettingsPreferences.saveRatingList(context, rating);
        SettingsPreferences.saveRewardsRating(context, rating);
        SettingsPreferences.saveSurvey(context, survey);
        // Posted sticky, so the dashboard built next receives it on registering.
        EventBus.getDefault().postSticky(new DashboardNavigationEvent(false, false));
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private SurveyActivity openSurvey() {
        // awaitStarted polls the dashboard's own shadow rather than the application's queue that
        // nextStarted reads.
        Intent started = awaitStarted(startDashboard(false, true));
        assertEquals(SurveyActivity.class.getName(), started.getComponent().getClassName());
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, started).setup().get();
        // Idling lets the survey's posted work run, so the first question is on screen.
        idle();
        assertNotNull(find(survey.getWindow().getDecorView(), "How satisfied are you with the rewards?"));
        return survey;
    }

    private RateActivity openRate() {
        Intent started = awaitStarted(startDashboard(true, false));
        assertEquals(RateActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RateActivity.class, started).setup().get();
    }

    private static Intent awaitStarted(Activity activity) {
        // A one-element array lets the lambda keep the polled intent.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String dialogMessage(Activity screen) {
        Dialog shown = shownDialog(screen);
        // Null when no dialog is showing or it has no message view, which lets callers poll it
        // until the message appears.
        TextView message = shown == null ? null : shown.findViewById(R.id.textViewMessage);
        return message == null ? null : message.getText().toString();
    }

    /** The newest dialog showing over the screen (dialogs of earlier tests' screens are left out). */
    private static Dialog shownDialog(Activity screen) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps each dialog's context through base contexts until an Activity or a plain
            // context is reached.
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // A later match in the list replaces an earlier one, so the last showing dialog of
            // this screen wins.
            if (owner == screen && dialog.isShowing()) {
                shown = dialog;
            }
        }
        return shown;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the matched label to its first ancestor with a click listener, or to a check
        // box or radio button, since the label itself may only show text.
        while (!view.hasOnClickListeners() && !(view instanceof CheckBox) && !(view instanceof android.widget.RadioButton)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Depth-first in child order; an EditText is added and not descended into.
     */
    private static List<EditText> fields(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        // isShown also checks the ancestors, so hidden views and whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return null;
        }
        // Matches the whole text exactly, and the first match in depth-first order is returned.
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
