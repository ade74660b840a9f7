/*
 * Drives the reward search, the filter and the profile wishlist screens against a local stub
 * server, each signed in as JUAN. Screens are started through Robolectric controllers, and a
 * screen one of them launches is started from the intent it recorded, as the system would. Sticky
 * EventBus posts stand in for what the dashboard sends before it opens a screen. Checks read the
 * visible texts of the window's view tree, the server's request log and the server's stored
 * wishlist.
 */
package com.talribex.grewards.view.activities;

import static com.talribex.grewards.view.activities.ProductActivityTest.JUAN;
import static com.talribex.grewards.view.activities.ProductActivityTest.awaitShown;
import static com.talribex.grewards.view.activities.ProductActivityTest.clearLeftovers;
import static com.talribex.grewards.view.activities.ProductActivityTest.row;
import static com.talribex.grewards.view.activities.ProductActivityTest.shown;
import static com.talribex.grewards.view.activities.ProductActivityTest.tap;
import static com.talribex.grewards.view.activities.ProductActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.api2.ApiComponent;
import com.talribex.grewards.api2.ApiModule;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.AddAccountEvent;
import com.talribex.grewards.event.OfferFilterHolder;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.model.product.FilterData;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.annotation.Config;

/**
 * Finding rewards outside the product lists: the search and filter screens the dashboard opens,
 * and the wishlist of the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen lays out every card of a list
public class SearchFilterWishlistTest {

    /**
     * Shared by every test method in the class; each test builds its own server and activity
     * controllers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller `start` builds is kept here so `tearDown` can pause, stop and destroy it,
     * whether or not the test got that far.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so this test begins without anything a previous test left
        // behind.
        clearLeftovers();
        server = TestServer.start();
        // The signed-in member's stored balance comes from the stub server, so later point checks
        // agree with the server's figures.
        TestServer.signIn(server, JUAN);
        DevicePreferences.saveDeviceUuid(app, "device-1");
        UserPreferences.saveBalance(app, String.valueOf(server.points(JUAN)));
        UserPreferences.saveFirstName(app, "Juan");
        UserPreferences.saveLastName(app, "Dela Cruz");
    }

    @After
    public void tearDown() {
        // Winds each screen down in the order it was started, so nothing keeps running against the
        // stopped server.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds the activity with the given intent, records the controller for teardown, and runs
     * `setup()` (create, start, resume) before returning the live activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Starts the screen the activity asked for, as the system would. */
    private Activity follow(Activity from, Class<? extends Activity> expected) {
        // The shadow keeps the intents an activity started. This pops the next one, checks that it
        // targets `expected`, and starts that class with the same extras and action.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /**
     * The decor view covers the whole window, including dialogs drawn in it, so the text helpers
     * can search everything on screen.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void searchListsMatchingRewardsAndOpensOne() {
        // The action string is the one the screen is opened with. The intent carries no search
        // text; the query is typed into the screen below.
        Activity search = start(SearchActivity.class, new Intent(app, SearchActivity.class).setAction("action_search"));
        EditText query = search.findViewById(R.id.editText_search);
        query.setText("coffee");
        // Firing the IME search action is how the keyboard submits; setting the text alone sends
        // no request.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitShown(root(search), "Free Brewed Coffee");
        // A reward whose name doesn't match "coffee" must be absent, so the list holds results and
        // not the full catalogue.
        assertFalse(shown(root(search)).contains("Pastry of the Day"));

        tap(withText(root(search), "Free Brewed Coffee"));
        Activity product = follow(search, ProductActivity.class);
        awaitShown(root(product), "One 12oz brewed coffee.");
    }

    @Test
    public void searchSendsNothingWithoutTextAndSaysWhenNothingMatches() {
        Activity search = start(SearchActivity.class, new Intent(app, SearchActivity.class).setAction("action_search"));
        EditText query = search.findViewById(R.id.editText_search);
        // A query of only spaces counts as no text: it must send no request.
        query.setText("   ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        query.setText("caviar");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitShown(root(search), "No rewards found.");
        // Exactly one rewards request across both submissions: the one for "caviar". The blank
        // query added none.
        assertEquals(1, Collections.frequency(server.requests(), "POST /api/v1/rewards"));
    }

    @Test
    public void filterShowsTheChosenCategoriesRewardsInTheChosenOrder() {
        // What the dashboard's filter icon posts before it opens the filter.
        EventBus.getDefault().postSticky(new OfferFilterHolder(OfferTab.FILTER,
                new FilterData(new ArrayList<String>(), "", new ArrayList<String>(), "")));
        // Starts only after the sticky filter holder is posted, since the screen looks for it when
        // it opens.
        Activity filter = start(FilterActivity.class, new Intent(app, FilterActivity.class).setAction("action_filter"));
        awaitShown(root(filter), "Travel");
        tap(withText(root(filter), "Travel"));
        // With the highest-first order chosen, "Domestic Flight Discount" must come before
        // "Convert to Air Miles" in the results below.
        tap(filter.findViewById(R.id.radioButton_highest));
        tap(filter.findViewById(R.id.button_apply));

        // Applying the filter from the dashboard path starts a new product screen rather than
        // returning a result.
        Activity product = follow(filter, ProductActivity.class);
        awaitShown(root(product), "Convert to Air Miles");
        List<String> texts = shown(root(product));
        assertTrue(texts.contains("Filter Results"));
        // Only rewards of the chosen category appear, so the coffee reward from another category
        // is filtered out.
        assertFalse(texts.contains("Free Brewed Coffee"));
        assertTrue(texts.indexOf("Domestic Flight Discount") < texts.indexOf("Convert to Air Miles"));
    }

    @Test
    public void filterFromAProductListReloadsThatListInsteadOfOpeningAnother() {
        // Posted before the screen starts so it opens as the "What's Hot" product list.
        EventBus.getDefault().postSticky(new ProductTypeHolder(ProductListType.PRODUCT));
        EventBus.getDefault().postSticky(new OfferLinkHolder(OfferTab.WHATS_HOT, "What's Hot", ""));
        Activity products = start(ProductActivity.class, new Intent(app, ProductActivity.class));
        awaitShown(root(products), "P500 Grocery Voucher");
        tap(products.findViewById(R.id.imageView_filter));

        // Started for a result, so the filter knows the product screen called it.
        Activity filter = follow(products, FilterActivity.class);
        // The shadow's recorded intent holds no calling activity, so the caller is set by hand on
        // the started filter screen.
        shadowOf(filter).setCallingActivity(new ComponentName(app, ProductActivity.class));
        ((EditText) filter.findViewById(R.id.editText_search)).setText("coffee");
        tap(filter.findViewById(R.id.button_apply));

        assertTrue(filter.isFinishing());
        // No new screen is started: the filter closes and hands its choice back to the list that
        // opened it.
        assertEquals(null, shadowOf(filter).getNextStartedActivity());
        awaitShown(root(products), "Filter Results");
        // The list reloads in place, so the earlier voucher row goes away once the filtered
        // results arrive.
        TestServer.await(() -> !shown(root(products)).contains("P500 Grocery Voucher"));
        assertTrue(shown(root(products)).contains("Free Brewed Coffee"));
    }

    @Test
    public void profileWishlistListsOpensAndRemovesRewards() {
        // Uses the app's own Retrofit client so the wishlist entries reach the stub server the
        // same way the app would add them. `toBlocking().first()` makes each add finish before the
        // next one and before the profile opens.
        ApiService api = ApiComponent.builder().setApiModule(new ApiModule()).build().getRetrofit()
                .create(ApiService.class);
        for (String reward : Arrays.asList("r-coffee", "r-flight")) {
            api.addWishlist(JUAN, "device-1", "android", server.uuidOf(JUAN), server.tokenOf(JUAN), "key", reward)
                    .toBlocking().first();
        }
        // The splash keeps the server's wishlist setting; the dashboard's profile icon posts this.
        SettingsPreferences.saveWishlist(app, true);
        EventBus.getDefault().postSticky(new AddAccountEvent(false, false, "", ""));
        // The profile starts only after the wishlist setting and the sticky account event are in
        // place.
        Activity profile = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).setAction("action_profile"));
        tap(withText(root(profile), "Wishlist"));
        awaitShown(root(profile), "Domestic Flight Discount");
        assertTrue(shown(root(profile)).contains("Free Brewed Coffee"));
        // 2000 points against Juan's 1500: redeem waits, 500 points to go.
        View flight = row(root(profile), "Domestic Flight Discount");
        assertFalse(flight.findViewById(R.id.button_redeem).isEnabled());
        assertEquals("500", ((TextView) flight.findViewById(R.id.textView_points_remaining)).getText().toString());
        // The coffee reward is within the balance, so its redeem button is enabled.
        assertTrue(row(root(profile), "Free Brewed Coffee").findViewById(R.id.button_redeem).isEnabled());

        tap(flight.findViewById(R.id.imageView_delete));
        // Deleting the flight row must leave only "r-coffee" on the server, and then the row
        // disappears from the screen.
        TestServer.await(() -> server.wishlist(JUAN).equals(Arrays.asList("r-coffee")));
        TestServer.await(() -> !shown(root(profile)).contains("Domestic Flight Discount"));

        // Redeem on a wishlist row opens the product screen at its confirm step for that reward.
        tap(row(root(profile), "Free Brewed Coffee").findViewById(R.id.button_redeem));
        Activity product = follow(profile, ProductActivity.class);
        awaitShown(root(product), "Confirm");
        assertTrue(shown(root(product)).contains("Free Brewed Coffee"));
    }
}
