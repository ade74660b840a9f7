/*
 * Exercises DashboardActivity against ApiStubServer as a signed-in user. It covers the header, the
 * reward sections, refreshes, links to other screens, the drawer, start-up prompts, the redemption
 * result and back handling. open signs in, posts a sticky DashboardNavigationEvent before building
 * the activity and waits for sections to appear. Tests then tap views and check the next started
 * intent and the sticky EventBus holders the dashboard leaves for the opened screen. The helpers
 * and the STARTED list are shared with ChangeLocationActivityTest. Each test gets a fresh server
 * and an emptied sticky store, and tearDown destroys started screens before stopping the server.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.enums.ProductGroup;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.OfferLinkHolder;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.SurveyHolder;
import com.talribex.grewards.model.RedeemSuccess;
import com.talribex.grewards.model.otp.UserData;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.util.UserDataStore;

import java.io.ByteArrayOutputStream;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard and its drawer, opened as the app opens them for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChangeLocationActivityTest.HostGeocoder.class)
public class DashboardActivityTest {

    /**
     * These mobiles must exist in the server's seed, since signIn asks it for their uuid, token
     * and user JSON.
     */
    static final String JUAN = "09171234567";
    static final String MARIA = "09181234567";
    /** Screens a test started; they are closed after it, so the next test's events don't reach them. */
    static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private ApiStubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Without this, a holder left by an earlier test could satisfy a sticky() assertion on its
        // own.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops, and STARTED is emptied for the next test.
        close();
        server.stop();
    }

    /** Closes the screens the test started, after ButterKnife's click debounce, posted by the last click, took its turn. */
    static void close() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : STARTED) {
            // Controllers from setup are resumed, so they are run down in lifecycle order: pause,
            // stop, destroy.
            controller.pause().stop().destroy();
        }
        // Clearing the list keeps a screen from being destroyed twice and keeps the list from
        // growing across tests.
        STARTED.clear();
    }

    /** Keeps what sign-in keeps (VerifyOtpActivity, and the device id the splash made). */
    static void signIn(ApiStubServer server, String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        TestServer.signIn(server, mobile);
        // server.user returns the user's JSON, which Gson maps into UserData for the name and
        // balance keys.
        UserData user = new Gson().fromJson(server.user(mobile), UserData.class);
        UserPreferences.saveFirstName(app, user.getFirstName());
        UserPreferences.saveLastName(app, user.getLastName());
        UserPreferences.saveBalance(app, user.getBalance());
        // UserDataStore keeps saved accounts. accountListSwitchesToTheChosenNumber stores a second
        // user here before open.
        new UserDataStore(app).saveUserData(user);
        // clearedDataSignsOutInsteadOfLoading removes this key to reach the cleared-cache path.
        DevicePreferences.saveDeviceUuid(app, "dev-juan");
    }

    /** Starts the dashboard as SplashActivity does for a signed-in user, and waits for its sections. */
    static ActivityController<DashboardActivity> open(ApiStubServer server, String mobile) {
        signIn(server, mobile);
        // The event is posted before setup, so it is already waiting when the activity is created.
        EventBus.getDefault().postSticky(new DashboardNavigationEvent(false, false));
        final ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        STARTED.add(controller);
        // A child in layoutParent means the first sections have loaded. Their answers come from
        // other threads, so the looper is pumped until one appears.
        TestServer.await(() -> controller.get().layoutParent.getChildCount() > 0);
        return controller;
    }

    /**
     * A depth-first walk appends each visible TextView's text followed by '|'. A group that is not
     * VISIBLE hides its whole subtree. For example, a heading "Nearby Offers" followed by a label
     * "Quezon City" gives "Nearby Offers|Quezon City|". Buttons and EditTexts count too, being
     * TextViews.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        // The text must match exactly. Children are searched in order, depth-first, and the first
        // hit wins. Hidden views are searched as well, and null comes back when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pager page that holds the view. */
    static View page(View view) {
        // The view must sit somewhere under a ViewPager. Otherwise the walk passes the root and
        // fails on a null or non-View parent.
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A user's tap: the click, then the frame it starts. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Drops everything up to the last dot, so ".view.activities.ProductActivity" gives
        // "ProductActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Returns null when no event of that type has been posted since setUp.
     */
    private static <T> T sticky(Class<T> type) {
        return EventBus.getDefault().getStickyEvent(type);
    }

    private void advance(final int millis) {
        // idleFor moves the paused looper's clock forward and runs the delayed messages that fall
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- 1. home ----

    @Test
    public void homeShowsHeaderAndRewardSections() {
        DashboardActivity a = open(server, JUAN).get();

        assertEquals("Juan Dela Cruz", a.textViewName.getText().toString());
        // The stored mobile 09171234567 is shown as +639171234567, with the leading 0 replaced by
        // +63.
        assertEquals("+639171234567", a.textViewMobile.getText().toString());
        assertEquals("J", a.textViewFirst.getText().toString());
        assertEquals("D", a.textViewLast.getText().toString());
        // 1500 is the balance in the server's user JSON, saved by signIn.
        assertEquals("1500", a.textViewCheckPoints.getText().toString());
        assertTrue(a.textViewUpdatePoints.getText().toString().startsWith("As of "));
        String shown = texts(a.layoutParent);
        // The regex checks that the section titles and rewards appear in this order within the
        // joined texts.
        assertTrue(shown, shown.matches(".*What's Hot\\|.*Categories\\|.*Shopping\\|.*Free Treats\\|.*Pastry of the Day\\|"
                + ".*Within Your Points\\|.*P500 Grocery Voucher\\|.*Redeem Again\\|.*1GB Mobile Data\\|.*"));
        // What's Hot holds the browser, deeplink and merchant promos before its rewards
        ViewPager hot = (ViewPager) ((ViewGroup) a.layoutParent.getChildAt(0)).getChildAt(2);
        // The first section's third child is the What's Hot pager. Its 7 pages are the three
        // promos at indexes 0 to 2, used by later tests, plus four more.
        assertEquals(7, hot.getAdapter().getCount());
    }

    @Test
    public void headerShowsThePhotoInsteadOfInitials() {
        // A 4x4 bitmap compressed to PNG and Base64-encoded gives a decodable stored photo.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        UserPreferences.saveProfilePhoto(app, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // Both photo keys hold the same image.
        UserPreferences.saveAccountsProfilePhoto(app, UserPreferences.getProfilePhoto(app));

        DashboardActivity a = open(server, JUAN).get();

        assertNotNull(a.imageViewProfilePicture.getDrawable());
        // With a photo present, the first-initial text is empty.
        assertEquals("", a.textViewFirst.getText().toString());
    }

    // ---- 2. refreshes ----

    @Test
    public void pullToRefreshReloadsTheSections() {
        DashboardActivity a = open(server, JUAN).get();
        assertTrue(texts(a.layoutParent).contains("P500 Grocery Voucher"));
        // With only 40 points, the grocery voucher must drop out of the sections after the
        // refresh, while 1GB Mobile Data stays.
        server.setPoints(JUAN, 40);

        // onRefresh is the swipe-refresh callback, called here directly instead of through a drag.
        a.onRefresh();

        TestServer.await(() -> !texts(a.layoutParent).contains("P500 Grocery Voucher"));
        assertTrue(texts(a.layoutParent).contains("1GB Mobile Data"));
        // The spinner must be stopped once the reload ends.
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void settingsRefreshAppliesTheServerSettings() {
        DashboardActivity a = open(server, JUAN).get();
        // The cart icon starts hidden until the server's settings arrive.
        assertEquals(View.GONE, a.imageViewCart.getVisibility());

        // The settings refresh runs on a delay, so each waiting round moves the clock 200 ms
        // before checking the icon.
        TestServer.await(() -> {
            advance(200);
            return a.imageViewCart.getVisibility() == View.VISIBLE;
        });
        assertTrue(SettingsPreferences.isSurvey(app));
    }

    @Test
    public void pointsRefreshKeepsTheCurrentBalance() {
        ActivityController<DashboardActivity> controller = open(server, JUAN);
        server.setPoints(JUAN, 1234);

        // Pausing and resuming runs onResume again, and the new balance from the server must end
        // up saved.
        controller.pause().resume();

        TestServer.await(() -> "1234".equals(UserPreferences.getBalance(app)));
    }

    @Test
    public void badgeShowsTheUnreadMessageCount() {
        DashboardActivity a = open(server, JUAN).get();

        // The server's seed holds 2 unread messages for JUAN. The badge shows that count, and it
        // is also saved in the settings.
        TestServer.await(() -> "2".equals(a.mBadge.getTextView().getText().toString()));
        assertEquals(2, server.unreadCount(JUAN));
        assertEquals(2, SettingsPreferences.getMessageCount(app));
    }

    @Test
    public void storedMunicipalityGivesTheNearbyOffers() {
        LocationPreferences.saveNearbyOffers(app, "Quezon City");

        DashboardActivity a = open(server, JUAN).get();

        TestServer.await(() -> texts(a.layoutParent).contains("Nearby Offers|Quezon City|"));
        // The stored coordinates come from HostGeocoder's Quezon City entry, installed through
        // @Config.
        assertEquals(14.676, LocationPreferences.getLatitude(app), 1e-9);
        assertEquals(121.0437, LocationPreferences.getLongitude(app), 1e-9);
        // Three parents above the place label is the nearby section's container, so only that
        // section's texts are checked.
        String nearby = texts((View) withText(a.layoutParent, "Quezon City").getParent().getParent().getParent());
        assertTrue(nearby, nearby.contains("P500 Grocery Voucher"));
        assertFalse(nearby, nearby.contains("Free Brewed Coffee"));
    }

    @Test
    public void unknownMunicipalityLoadsTheDashboardWithoutNearbyOffers() {
        // Atlantis is not in HostGeocoder's table, so the name never resolves.
        LocationPreferences.saveNearbyOffers(app, "Atlantis");

        DashboardActivity a = open(server, JUAN).get();

        assertFalse(texts(a.layoutParent).contains("Nearby Offers"));
        // The latitude stays 0.0, and the zero delta demands it exactly.
        assertEquals(0.0, LocationPreferences.getLatitude(app), 0);
        assertTrue(texts(a.layoutParent).contains("Within Your Points"));
    }

    @Test
    public void loadErrorsShowTheirMessage() {
        DashboardActivity a = open(server, JUAN).get();
        // With the server stopped, the refresh's requests fail to connect.
        server.stop();

        a.onRefresh();

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sorry but we cannot process your request at this moment. Please try again later."));
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void clearedDataSignsOutInsteadOfLoading() {
        signIn(server, JUAN);
        // The device id is removed while the sign-in keys stay.
        DevicePreferences.getPrefs(app).edit().remove("device_uuid").commit();
        EventBus.getDefault().postSticky(new DashboardNavigationEvent(false, false));

        // The controller is recorded so tearDown destroys it, even though the test never reads it.
        STARTED.add(Robolectric.buildActivity(DashboardActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cache data was cleared."));
        // server.requests logs "METHOD path" lines, and the dashboard endpoint must never have
        // been called.
        assertFalse(server.requests().contains("POST /api/v1/user/dashboard"));
    }

    // ---- 3. opening things ----

    @Test
    public void viewAllOpensTheSectionList() {
        DashboardActivity a = open(server, JUAN).get();

        tap(a.layoutParent.findViewById(1));

        assertEquals("ProductActivity", screen(next()));
        // The dashboard leaves the list type and offer link in sticky holders, which stay on the
        // bus after the screen starts.
        assertEquals(ProductListType.PRODUCT, sticky(ProductTypeHolder.class).getProductType());
        assertEquals(OfferTab.FREE_TREATS, sticky(OfferLinkHolder.class).getCategory());
        // What's Hot's list opens under its own section's title, not the last section's.
        tap(a.layoutParent.findViewById(2));
        // The second tap replaces the OfferLinkHolder, so its title must now be What's Hot.
        assertEquals("What's Hot", sticky(OfferLinkHolder.class).getTitle());
    }

    @Test
    public void rewardPromoOpensItsProductPage() {
        DashboardActivity a = open(server, JUAN).get();

        // The whole pager page holding the voucher's title is tapped, as a touch on the promo
        // would be.
        tap(page(withText(a.layoutParent, "P500 Grocery Voucher")));

        assertEquals("ProductActivity", screen(next()));
        assertEquals(ProductListType.PRODUCT_VIEW, sticky(ProductTypeHolder.class).getProductType());
        // The holder carries a product list whose first entry is the tapped reward.
        assertEquals("P500 Grocery Voucher", sticky(ProductPageHolder.class).getProducts().get(0).getName());
    }

    @Test
    public void merchantPromoOpensItsProductPage() {
        DashboardActivity a = open(server, JUAN).get();
        ViewPager hot = (ViewPager) ((ViewGroup) a.layoutParent.getChildAt(0)).getChildAt(2);

        // The pager's third child is the merchant promo, and the browser and deeplink promos are
        // children 0 and 1 in the tests below.
        tap(hot.getChildAt(2));

        assertEquals("ProductActivity", screen(next()));
        assertEquals("Free Brewed Coffee", sticky(ProductPageHolder.class).getProducts().get(0).getName());
    }

    @Test
    public void categoryPromoOpensItsRewards() {
        DashboardActivity a = open(server, JUAN).get();

        tap(page(withText(a.layoutParent, "Shopping")));

        assertEquals("ProductActivity", screen(next()));
        OfferLinkHolder link = sticky(OfferLinkHolder.class);
        assertEquals(OfferTab.BY_CATEGORY, link.getCategory());
        assertEquals("Shopping", link.getTitle());
        // The category link carries its id "cat-shop" as the URL.
        assertEquals("cat-shop", link.getUrl());
    }

    @Test
    public void browserPromoOpensTheWebView() {
        DashboardActivity a = open(server, JUAN).get();
        ViewPager hot = (ViewPager) ((ViewGroup) a.layoutParent.getChildAt(0)).getChildAt(2);

        tap(hot.getChildAt(0));

        Intent intent = next();
        assertEquals("WebViewActivity", screen(intent));
        // The promo's address is passed in the "URL" extra.
        assertEquals("https://rewards.example/", intent.getStringExtra("URL"));
    }

    @Test
    public void deeplinkPromoOpensTheAppsStorePage() {
        DashboardActivity a = open(server, JUAN).get();
        ViewPager hot = (ViewPager) ((ViewGroup) a.layoutParent.getChildAt(0)).getChildAt(2);

        tap(hot.getChildAt(1));

        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The deeplink promo starts a VIEW intent for the app's store page.
        assertEquals(Uri.parse("market://details?id=com.example.kape"), intent.getData());
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        DashboardActivity a = open(server, JUAN).get();

        openDrawer(a);
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START));
        // A second tap on the menu button closes the drawer. settle lets the slide finish, since
        // isDrawerVisible stays true while the drawer is still moving.
        tap(a.imageViewDrawer);
        settle(a);
        assertFalse(a.drawerLayout.isDrawerVisible(Gravity.START));

        tap(a.imageViewEditProfile);
        assertEquals("ProfileActivity", screen(next()));
        tap(a.imageViewCart);
        assertEquals("CartActivity", screen(next()));
        // The search field acts as a button that opens SearchActivity.
        tap(a.findViewById(R.id.editText_search));
        assertEquals("SearchActivity", screen(next()));
        tap(a.findViewById(R.id.imageView_filter));
        assertEquals("FilterActivity", screen(next()));
        tap(a.imageViewNotification);
        // The notification icon opens a ProductActivity list.
        assertEquals("ProductActivity", screen(next()));
    }

    // ---- 4. drawer ----

    private static View drawer(DashboardActivity a) {
        return a.findViewById(R.id.fragment_drawer);
    }

    /** Lets the drawer's slide run to its end: it moves as the screen is drawn. */
    private void settle(DashboardActivity a) {
        // The first advance runs queued frames. Drawing the decor view once into an offscreen
        // bitmap drives the drawer's settle step, and the last advance runs what that draw posted.
        advance(1000);
        View root = a.getWindow().getDecorView();
        // The bitmap is sized to the window's root view so the whole tree is drawn.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        advance(100);
    }

    /** Taps the header's menu button, as the user opens the drawer. */
    private void openDrawer(DashboardActivity a) {
        tap(a.imageViewDrawer);
        settle(a);
    }

    @Test
    public void drawerMenuOpensItsScreens() {
        DashboardActivity a = open(server, JUAN).get();
        openDrawer(a);

        // Drawer items are found by their exact text, and each tap's intent is read before the
        // next tap.
        tap(withText(drawer(a), "All Rewards"));
        assertEquals("ProductActivity", screen(next()));
        assertEquals(ProductListType.CATEGORIES, sticky(ProductTypeHolder.class).getProductType());

        tap(withText(drawer(a), "QR Scanner"));
        assertEquals("ScannerActivity", screen(next()));

        tap(withText(drawer(a), "Exclusives"));
        assertEquals("ProductActivity", screen(next()));
        assertEquals(OfferTab.FREE_TREATS, sticky(OfferLinkHolder.class).getCategory());
    }

    @Test
    public void drawerLinksOpenTheirScreens() {
        DashboardActivity a = open(server, JUAN).get();
        openDrawer(a);

        tap(drawer(a).findViewById(R.id.textView_view_profile));
        assertEquals("ProfileActivity", screen(next()));
        tap(drawer(a).findViewById(R.id.textView_settings));
        assertEquals("SettingsActivity", screen(next()));
        tap(drawer(a).findViewById(R.id.textView_help_support));
        assertEquals("HelpAndSupportActivity", screen(next()));

        // The toggle expands the account area, which shows the add-number and manage-numbers
        // links.
        tap(drawer(a).findViewById(R.id.imageView_toggle_profile));
        tap(drawer(a).findViewById(R.id.textView_add_number));
        assertEquals("SendOtpActivity", screen(next()));
        tap(drawer(a).findViewById(R.id.textView_manage_numbers));
        assertEquals("AccountActivity", screen(next()));
    }

    @Test
    public void balanceInquiryOpensAnSmsToTheHotline() {
        // Registers a messaging activity that resolves this smsto intent in Robolectric's package
        // manager, so the intent can be matched.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:4438"));
        ResolveInfo messaging = new ResolveInfo();
        messaging.activityInfo = new ActivityInfo();
        messaging.activityInfo.packageName = "com.example.sms";
        messaging.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(sms, messaging);
        DashboardActivity a = open(server, JUAN).get();
        openDrawer(a);

        tap(drawer(a).findViewById(R.id.textView_points));

        Intent intent = next();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:4438"), intent.getData());
        // The SMS body is the balance keyword BAL, sent to 4438.
        assertEquals("BAL", intent.getStringExtra("sms_body"));
    }

    @Test
    public void accountListSwitchesToTheChosenNumber() {
        // Storing MARIA's data before open puts a second account in the drawer's list.
        new UserDataStore(app).saveUserData(new Gson().fromJson(server.user(MARIA), UserData.class));
        DashboardActivity a = open(server, JUAN).get();
        openDrawer(a);

        tap(drawer(a).findViewById(R.id.imageView_toggle_profile));
        // The extra 100 ms lets the account list show its rows before they are read.
        advance(100);
        assertTrue(texts(drawer(a)).contains("Juan Dela Cruz"));
        // page2 climbs from the name to its RecyclerView row, which is tapped.
        tap(page2(withText(drawer(a), "Maria Dela Cruz")));

        // The switch is asynchronous. Afterwards the header shows MARIA's name and her seeded
        // balance of 300, and her mobile is saved.
        TestServer.await(() -> "Maria Dela Cruz".equals(a.textViewName.getText().toString()));
        assertEquals(MARIA, UserPreferences.getMobile(app));
        assertEquals("300", a.textViewCheckPoints.getText().toString());
    }

    /** The list row that holds the view. */
    static View page2(View view) {
        // Works like page, but the view must sit inside a RecyclerView row.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    // ---- 5. prompts ----

    @Test
    public void ratingPromptOpensAfterStart() {
        // Both rating flags are set before start.
        SettingsPreferences.saveRatingList(app, true);
        SettingsPreferences.saveRewardsRating(app, true);

        open(server, JUAN);

        // Each round takes one started intent, so intents started earlier than RateActivity are
        // consumed and skipped until it appears.
        TestServer.await(() -> {
            Intent intent = next();
            return intent != null && screen(intent).equals("RateActivity");
        });
    }

    @Test
    public void surveyPromptOpensAfterStart() {
        SettingsPreferences.saveSurvey(app, true);

        open(server, JUAN);

        TestServer.await(() -> {
            Intent intent = next();
            return intent != null && screen(intent).equals("SurveyActivity");
        });
        // The survey's uuid comes from the server's settings.
        assertEquals("s-0001", sticky(SurveyHolder.class).getSurvey().getSurvey().getUuid());
    }

    @Test
    public void redemptionSuccessShowsAndShares() {
        // granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        DashboardActivity a = open(server, JUAN).get();
        // Tapping the cart gives a started intent, which receiveResult needs to answer.
        tap(a.imageViewCart);
        Intent cart = next();
        RedeemSuccess success = new RedeemSuccess();
        success.setName("Free Brewed Coffee");
        success.setSendTo("4438");
        success.setRedeemSuccessEnum(ProductGroup.REGULAR);
        // what a redemption screen leaves before it returns
        DashboardActivity.pendingRedeemSuccess = success;

        // receiveResult delivers RESULT_OK for the cart intent back to the dashboard, which then
        // shows the success dialog.
        shadowOf(a).receiveResult(cart, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The message names the sendTo number set above.
        assertTrue(texts(dialog).contains("A message from 4438 will arrive shortly."));
        tap(dialog.findViewById(R.id.textView_share));
        // Share dismisses the dialog and starts the sharing activity named below.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("com.facebook.FacebookActivity", next().getComponent().getClassName());
    }

    // ---- 6. back ----

    @Test
    public void backTwiceExits() {
        DashboardActivity a = open(server, JUAN).get();

        a.onBackPressed();
        // The first press only shows the toast and does not finish the activity.
        assertEquals("Tap back button again to exit the app", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // After 2000 ms the double-press window has passed, so the next press shows the toast
        // again. The third press, coming right after it, exits.
        advance(2000);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
