/*
 * Robolectric tests for browsing rewards in ProductActivity against a stub API server. Each test
 * clears sticky events and the click lock left over in the process, starts the server and signs in
 * JUAN. It then posts the sticky events that choose which list to open, and starts the activity
 * through start(), which records every controller. closeAll() takes those screens down, so a test
 * that opens several screens one after another has only one listening at a time. Checks read the
 * visible texts of the view tree, the fragments and pager pages, the intents the screens start,
 * the dialogs they show and what the server recorded for the user.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.db.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.model.Event;
import com.ralnoro.mkt.mobile.sdk.model.EventAttribute;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.adapters.FragmentListAdapter;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browsing rewards inside ProductActivity, opened as the dashboard and drawer open it: sticky
 * events first, then the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen lays out every card of a list
public class ProductActivityTest {

    /**
     * JUAN is signed in by setUp; MARIA is the user with free treats to show and no past
     * redemptions.
     */
    static final String JUAN = "09171234567";
    static final String MARIA = "09181234567";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller start() made, in start order, until closeAll() takes them down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before sign-in, so nothing from an earlier test
        // reaches the new screens.
        clearLeftovers();
        server = TestServer.start();
        signIn(JUAN);
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    /** Leaves the screens, as back does: the next one started is the only one listening. */
    private void closeAll() {
        for (ActivityController<?> controller : started) {
            // Each screen is paused, stopped and destroyed in that order, as back would do;
            // clearing the list keeps a later call from destroying the same screens again.
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** The session sign-in keeps, with the device id the splash keeps and the balance shown. */
    private void signIn(String mobile) {
        TestServer.signIn(server, mobile);
        DevicePreferences.saveDeviceUuid(app, "device-1");
        // The balance is saved as the string form of the points the server holds for this user.
        UserPreferences.saveBalance(app, String.valueOf(server.points(mobile)));
    }

    /** Posts what the caller posts before it starts ProductActivity, then starts it. */
    private ProductActivity openProducts(Object... stickies) {
        // Posted as sticky in the given order, so they are waiting when the activity registers
        // during setup.
        for (Object event : stickies) {
            EventBus.getDefault().postSticky(event);
        }
        return start(ProductActivity.class, new Intent(app, ProductActivity.class));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so closeAll() and tearDown() reach it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    // ---------------------------------------------------------------------------------------

    @Test
    public void allRewardsListsCategoriesAndACategoryShowsItsRewards() {
        // The drawer's "All Rewards" goes through onSectionOpened(BY_CATEGORY).
        ProductActivity activity = openProducts(new ProductTypeHolder(ProductListType.CATEGORIES));
        View root = activity.getWindow().getDecorView();
        // The categories come from the server, so the test waits for one of them, then expects the
        // others alongside it.
        awaitShown(root, "Travel");
        assertTrue(shown(root).containsAll(Arrays.asList("Food & Drinks", "Shopping", "Load & Data")));

        // Tapping a category shows only its rewards (a grocery voucher is absent), and the header
        // shows the category's name.
        tap(withText(root, "Travel"));
        awaitShown(root, "Domestic Flight Discount");
        List<String> texts = shown(root);
        assertTrue(texts.contains("Convert to Air Miles"));
        assertFalse(texts.contains("P500 Grocery Voucher"));
        assertEquals("Travel", ((TextView) activity.findViewById(R.id.textView_product_category)).getText().toString());
    }

    @Test
    public void dashboardSectionsListTheirRewards() {
        // A stored position is set before the loop, so every section, Nearby Offers included,
        // opens with one.
        LocationPreferences.saveLatitude(app, 14.5547);
        LocationPreferences.saveLongitude(app, 121.0244);
        // What DashboardActivity.onSectionOpened posts for each section, and what the list must hold.
        Object[][] sections = {
                {OfferTab.WHATS_HOT, "What's Hot", "P500 Grocery Voucher", "Convert to Air Miles"},
                {OfferTab.FREE_TREATS, "Free Treats", "Pastry of the Day", "Free Brewed Coffee"},
                {OfferTab.WITHIN_POINTS, "Available for You", "Convert to Air Miles", "Domestic Flight Discount"},
                {OfferTab.NEARBY_OFFERS, "Nearby Offers", "Free Brewed Coffee", "Domestic Flight Discount"},
                {OfferTab.PAST_REDEEM, "Previously Enjoyed", "1GB Mobile Data", "P50 Load"},
        };
        for (Object[] section : sections) {
            ProductActivity activity = openProducts(new ProductTypeHolder(ProductListType.PRODUCT),
                    new OfferLinkHolder((OfferTab) section[0], (String) section[1], ""));
            View root = activity.getWindow().getDecorView();
            awaitShown(root, (String) section[2]);
            assertTrue(shown(root).contains(section[1]));
            assertFalse(section[1] + " lists " + section[3], shown(root).contains(section[3]));
            // Closing each screen before the next loop keeps the next sticky events from reaching
            // it.
            closeAll();
        }
    }

    /** What's Hot from the dashboard, then the user taps one reward's card. */
    private ProductActivity openReward(String name) {
        // Opens What's Hot and waits for the reward to appear before tapping its card.
        ProductActivity activity = openProducts(new ProductTypeHolder(ProductListType.PRODUCT),
                new OfferLinkHolder(OfferTab.WHATS_HOT, "What's Hot", ""));
        View root = activity.getWindow().getDecorView();
        awaitShown(root, name);
        tap(withText(root, name));
        return activity;
    }

    @Test
    public void rewardPageShowsDetailsAndAddsToAndRemovesFromTheWishlist() {
        ProductActivity activity = openReward("Free Brewed Coffee");
        View root = activity.getWindow().getDecorView();
        // The reward page shows the name, the description and the points cost, 50.
        assertTrue(shown(root).containsAll(Arrays.asList("Free Brewed Coffee", "One 12oz brewed coffee.", "50")));

        tap(withText(root, "Add to wishlist"));
        // The server must first hold "r-coffee" in the wishlist, and the button text then flips;
        // removal reverses both.
        TestServer.await(() -> server.wishlist(JUAN).contains("r-coffee"));
        awaitShown(root, "Remove from wishlist");

        tap(withText(root, "Remove from wishlist"));
        TestServer.await(() -> server.wishlist(JUAN).isEmpty());
        awaitShown(root, "Add to wishlist");
    }

    @Test
    public void backToTheListThenAnotherRewardOpensThatReward() {
        ProductActivity activity = openReward("Free Brewed Coffee");
        View root = activity.getWindow().getDecorView();
        tap(withText(root, "Add to wishlist"));
        awaitShown(root, "Remove from wishlist");

        // Back returns to the list; the next reward tapped becomes the pager's current page, as
        // its "product" argument shows, and its button starts again at "Add to wishlist".
        activity.onBackPressed();
        awaitShown(root, "P500 Grocery Voucher");
        tap(withText(root, "P500 Grocery Voucher"));
        ViewPager pager = activity.findViewById(R.id.viewPager_products);
        Fragment page = ((FragmentListAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals("P500 Grocery Voucher", ((Data) page.getArguments().getSerializable("product")).getName());
        assertTrue(shown(root).contains("Add to wishlist"));
    }

    @Test
    public void rewardPageAddsToTheCartThatTheCartScreenSends() {
        ProductActivity activity = openReward("P500 Grocery Voucher");
        tap(withText(activity.getWindow().getDecorView(), "Add to cart"));
        // The confirmation is read from the newest dialog's own window.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("P500 Grocery Voucher was added to your cart."));

        // The dashboard's cart icon opens the cart, which sends the cart's rewards.
        start(CartActivity.class, new Intent(app, CartActivity.class).setAction("action_cart"));
        // The cart screen, started with the action the dashboard's icon uses, sends the cart; the
        // server must then hold exactly the voucher.
        TestServer.await(() -> server.cart(JUAN).equals(Arrays.asList("r-grocery500")));
    }

    @Test
    public void rewardPageHandsRedeemToTheSummaryAndLocationToTheBranchesMap() {
        ProductActivity activity = openReward("Free Brewed Coffee");
        View root = activity.getWindow().getDecorView();

        // Granted before the tap, so the location icon starts MapActivity; the test then starts
        // that intent itself and checks the reward's name and the visible map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(activity.findViewById(R.id.imageView_location));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapActivity mapActivity = start(MapActivity.class, map);
        assertEquals("Free Brewed Coffee", ((TextView) mapActivity.findViewById(R.id.textView_name)).getText().toString());
        assertTrue(mapActivity.findViewById(R.id.mapView).isShown());

        tap(withText(root, "Redeem"));
        // Redeem adds the summary fragment under this tag; its Confirm button and the reward name
        // then show.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RedeemSummaryFragment"));
        awaitShown(root, "Confirm");
        assertTrue(shown(root).contains("Free Brewed Coffee"));
    }

    @Test
    public void listsOpenOnTheTabWithRewardsSayWhenEmptyAndRetryFailedLoads() {
        // Free treats cost no points: the list opens on PERKS, the free tab.
        signIn(MARIA);
        ProductActivity activity = openProducts(new ProductTypeHolder(ProductListType.PRODUCT),
                new OfferLinkHolder(OfferTab.FREE_TREATS, "Free Treats", ""));
        awaitShown(activity.getWindow().getDecorView(), "Pastry of the Day");
        // The list opens on the PERKS page, and the free treat is found in that page's own view.
        ViewPager tabs = activity.findViewById(R.id.viewPager);
        View page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView();
        assertEquals("PERKS", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
        assertTrue(shown(page).contains("Pastry of the Day"));
        closeAll();

        // Maria never redeemed anything: her "Previously Enjoyed" list is empty.
        activity = openProducts(new ProductTypeHolder(ProductListType.PRODUCT),
                new OfferLinkHolder(OfferTab.PAST_REDEEM, "Previously Enjoyed", ""));
        // A user with no past redemptions gets the empty-list text.
        awaitShown(activity.getWindow().getDecorView(), "No rewards here yet.");
        closeAll();

        // A session the server no longer knows fails the categories; RETRY loads them again.
        UserPreferences.saveUserToken(app, "stale-token");
        View root = openProducts(new ProductTypeHolder(ProductListType.CATEGORIES)).getWindow().getDecorView();
        awaitDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shown(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Whoops!", "RETRY")));
        assertFalse(shown(root).contains("Travel"));
        // The valid token is restored before RETRY, so the retried load succeeds.
        UserPreferences.saveUserToken(app, server.tokenOf(MARIA));
        tap(dialog.findViewById(R.id.button_positive));
        awaitShown(root, "Travel");
    }

    @Test
    public void rewardPageShowsAWishlistRefusalAndAsksForTheLocationBeforeTheMap() {
        // With the server's wishlist setting off, adding shows the refusal, nothing is stored and
        // the button keeps its text.
        server.setSetting("wishlist", false);
        ProductActivity activity = openReward("Free Brewed Coffee");
        View root = activity.getWindow().getDecorView();
        tap(withText(root, "Add to wishlist"));
        awaitDialog();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The wishlist is not available."));
        assertTrue(server.wishlist(JUAN).isEmpty());
        assertTrue(shown(root).contains("Add to wishlist"));

        // Without a location grant the map stays closed and the permission is asked for.
        tap(activity.findViewById(R.id.imageView_location));
        // No permission is granted here: the tap records a permission request, and no other intent
        // follows, so MapActivity does not start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openingTheRewardsTellsTheMarketingSdkOfThePageView() {
        // Starting the rewards screen records a "load" event for this uri in the marketing SDK's
        // store, which the test polls.
        openProducts(new ProductTypeHolder(ProductListType.CATEGORIES));
        // With no tag server the SDK keeps its events in its offline store.
        TestServer.await(() -> loadedUris().contains("android-app://com.talribex.grewards/view_rewards"));
    }

    private static List<String> loadedUris() {
        List<String> uris = new ArrayList<>();
        EventsDataSource store = EventsDataSource.getInstance();
        // The store is opened, read and closed while holding its lock, and only events labelled
        // "load" that have a "uri" attribute are kept.
        synchronized (store) {
            store.open();
            for (Event event : store.getRecentEvents()) {
                EventAttribute uri = event.findMeta("uri");
                if ("load".equals(event.getLabel()) && uri != null) {
                    uris.add(uri.getValue());
                }
            }
            store.close();
        }
        return uris;
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Clears what earlier tests may leave in this process: sticky events, and ButterKnife's click
     * lock when the main looper was reset before the click's re-enabling ran.
     */
    static void clearLeftovers() throws Exception {
        // Sticky events from earlier tests would otherwise reach the screens started here.
        EventBus.getDefault().removeAllStickyEvents();
        // The field is static, so reflection sets it through a null target to let the next click
        // through.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps like the user, and lets the click settle (ButterKnife allows one click per frame). */
    static void tap(View view) {
        view.performClick();
        // Runs what the click posted, including the re-enabling of further clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitShown(View root, String text) {
        try {
            TestServer.await(() -> shown(root).contains(text));
        } catch (AssertionError e) {
            // On timeout, the error lists the texts shown at that moment.
            throw new AssertionError(text + " is not among " + shown(root));
        }
    }

    static void awaitDialog() {
        // Waits for the newest dialog in the process to exist and be showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked; a non-VISIBLE view is skipped along with all
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the others are gathered depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row or card holding the visible text, as the user taps it. */
    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        // Climbs to the first clickable ancestor, such as the card, or stops at the root; a
        // clickable text view is returned as is.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The list row (a RecyclerView's child) showing the text. */
    static View row(View root, String text) {
        View found = find(root, text);
        assertNotNull("no row shows " + text, found);
        // Climbs until the parent is a RecyclerView, so the result is the row itself.
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence itself, so styled text matches by its
        // characters; the first visible match in depth-first order is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
