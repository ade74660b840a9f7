/*
 * Drives the cart, reward, security-code and history screens under Robolectric against a stub API
 * server started fresh for each test, then checks both what the screens show and what the server
 * recorded (points, stock, vouchers, redemptions, requests). Each test signs a member in by
 * writing the preferences the app reads, opens screens through start(), which records their
 * controllers so the @After method can tear them down, and clicks through click(), which drains
 * the main looper so the result is visible at once. Sticky EventBus events are cleared before and
 * after each test, because ProductActivity takes its pages from them.
 */
package com.talribex.grewards.view.fragments.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.api2.ApiComponent;
import com.talribex.grewards.api2.ApiModule;
import com.talribex.grewards.enums.ProductListType;
import com.talribex.grewards.event.ProductPageHolder;
import com.talribex.grewards.event.ProductTypeHolder;
import com.talribex.grewards.event.StatusMessageHolder;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.model.product.ProductResponse;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.prefs.SettingsPreferences;
import com.talribex.grewards.prefs.UserPreferences;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.util.CartStore;
import com.talribex.grewards.view.activities.CartActivity;
import com.talribex.grewards.view.activities.ProductActivity;
import com.talribex.grewards.view.activities.RedemptionHistoryActivity;
import com.talribex.grewards.view.activities.ValidateSecurityCodeActivity;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;

/** The cart and redeeming rewards, from a reward page or the cart. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionTest {

    /**
     * JUAN is signed in before every test; MARIA serves as a second member and as a gift
     * recipient.
     */
    private static final String JUAN = "09171234567", MARIA = "09181234567";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller start() creates is kept here so that all screens are torn down in order
     * after the test, including ones a test paused itself.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        server = TestServer.start();
        signIn(JUAN);
        SettingsPreferences.saveGifting(context, true); // the splash keeps the setting "gifting"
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
    public void cartListsChangesQuantityRemovesAndRedeems() {
        CartStore cart = new CartStore(context);
        cart.updateQuantity("r-coffee", true);
        cart.updateQuantity("r-data1gb", true);
        Activity activity = start(CartActivity.class, new Intent(context, CartActivity.class).setAction("action_cart"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows arrive from the server, so the test waits; the server's cart for JUAN then
        // matches the two items added to the local CartStore.
        TestServer.await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("r-coffee", "r-data1gb"), server.cart(JUAN));
        assertEquals("Free Brewed Coffee", text(list.getChildAt(0), R.id.textView_product_name));
        // text() on an activity skips RecyclerViews, so this reads the total outside the rows: 80
        // for one coffee and one data item.
        assertEquals("80", text(activity, R.id.textView_product_points));

        click(list.getChildAt(0).findViewById(R.id.imageView_add));
        assertEquals("2", text(list.getChildAt(0), R.id.textView_quantity));
        // A second coffee adds 50 (80 to 130), so a coffee costs 50 and the data item 30.
        assertEquals("130", text(activity, R.id.textView_product_points));
        click(list.getChildAt(1).findViewById(R.id.imageView_delete));
        assertEquals(1, list.getChildCount());
        // Deleting the data row leaves 2 × 50 = 100.
        assertEquals("100", text(activity, R.id.textView_product_points));
        assertEquals(Arrays.asList("r-coffee"), cart.getItemUuids());

        click(activity.findViewById(R.id.button_redeem));
        // Robolectric only records the intent the cart fires, so the test builds ProductActivity
        // from it itself.
        Activity product = start(ProductActivity.class, shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals("100", text(product, R.id.textView_product_points));
        click(product.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textView_description,
                "We have received your redemption request. Please wait for the confirmation messages from 4438");

        // 100 points were deducted and two coffees left stock, so the account had 1500 and the
        // coffee stock 100 before the redemption.
        assertEquals(1400, (int) server.points(JUAN));
        assertEquals(98, (int) server.stock("r-coffee"));
        // A successful redemption empties the local cart.
        assertTrue(cart.getItemUuids().isEmpty());
    }

    @Test
    public void redeemOneRewardWithTheSecurityCodeItsSettingAsksForAndShare() {
        // Signing in as MARIA also stores her secure-redemption setting, which makes the confirm
        // step ask for a security code.
        signIn(MARIA);
        Activity activity = openRewards("r-coffee");
        // openRewards is this test's first start(), so index 0 holds the reward page's controller.
        ActivityController<? extends Activity> page = started.get(0);
        click(activity.findViewById(R.id.button_redeem));
        assertEquals("Free Brewed Coffee", text(activity, R.id.textView_product_name));
        // The summary shows the balance left after one coffee, that is, MARIA's balance minus 50.
        assertEquals("250", text(activity, R.id.textView_remainining_points));

        click(activity.findViewById(R.id.button_confirm));
        // Confirm starts the code screen rather than redeeming at once, so the test waits for that
        // intent.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The page is paused and stopped while the code screen is on top and resumed after it
        // finishes, so it can show the result dialog.
        page.pause().stop();
        Activity code = start(ValidateSecurityCodeActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) code.findViewById(R.id.editText_code)).setText(server.lastSecurityCode(MARIA));
        click(code.findViewById(R.id.button_submit));
        TestServer.await(code::isFinishing);
        page.start().resume();

        awaitDialog(R.id.textView_description, "A message from 4438 will arrive shortly.");
        assertEquals(250, (int) server.points(MARIA));
        assertEquals(99, (int) server.stock("r-coffee"));
        assertEquals(1, server.vouchers(MARIA).size());
        // INTERNET is a normal permission: granted on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_share));
        // Share on the result dialog starts the Facebook activity.
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendRewardAsGift() {
        Activity activity = openRewards("r-coffee");
        click(activity.findViewById(R.id.button_redeem));
        click(activity.findViewById(R.id.button_send_gift));
        Dialog gift = ShadowDialog.getLatestDialog();
        ((EditText) gift.findViewById(R.id.editText_to)).setText("9181234567");
        click(gift.findViewById(R.id.button_submit));
        assertEquals("Gift to 09181234567", text(activity, R.id.textView_giftTo));

        // MARIA's voucher count is read first, so the test can check that exactly one voucher was
        // added.
        int mariasVouchers = server.vouchers(MARIA).size();
        click(activity.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textView_description, "A message from 4438");
        // JUAN's redemption list already holds two entries (the too-few-points test asserts size
        // 2), so index 2 is the one this test makes.
        JsonObject sent = server.redemptions(JUAN).get(2);
        assertEquals("gift", sent.get("type").getAsString());
        assertEquals(MARIA, sent.get("recipient").getAsString());
        assertEquals(mariasVouchers + 1, server.vouchers(MARIA).size());
        assertEquals(1450, (int) server.points(JUAN));
        // The gift flow sent a request to the consumer validate endpoint.
        assertTrue(server.requests().contains("POST /api/v1/consumer/validate"));
    }

    @Test
    public void redeemPartnerRewardWithItsAccountNumber() {
        Activity activity = openRewards("r-miles");
        click(activity.findViewById(R.id.button_redeem));
        // A partner reward first asks for the membership number, and Proceed shows the usual
        // summary.
        assertEquals("Enter your 10-digit membership number", text(activity, R.id.textView_help));
        ((EditText) activity.findViewById(R.id.editText_card_number)).setText("1234567890");
        click(activity.findViewById(R.id.button_proceed));
        assertEquals("Convert to Air Miles", text(activity, R.id.textView_product_name));

        click(activity.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textView_description, "A message from");
        JsonObject partner = server.redemptions(JUAN).get(2);
        assertEquals("partner", partner.get("type").getAsString());
        assertEquals("1234567890", partner.get("account_number").getAsString());
        // The partner reward took 100 points: 1500 − 100 = 1400.
        assertEquals(1400, (int) server.points(JUAN));
    }

    @Test
    public void pointsAndHistoryEntryAfterARedemption() {
        Activity activity = openRewards("r-load50");
        click(activity.findViewById(R.id.button_redeem));
        click(activity.findViewById(R.id.button_confirm));
        // The stored balance is updated to 1500 − 50 = 1450 once the load is redeemed.
        TestServer.await(() -> "1450".equals(UserPreferences.getBalance(context)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_got_it));
        // "Got it" on the result dialog closes the reward page.
        assertTrue(activity.isFinishing());

        Activity history = start(RedemptionHistoryActivity.class,
                new Intent(context, RedemptionHistoryActivity.class).setAction("action_redemption_history"));
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The test waits for more than one row and checks row 1 for the load just redeemed.
        TestServer.await(() -> list.getChildCount() > 1);
        assertEquals("P50 Load", text(list.getChildAt(1), R.id.textView_product_description));
        assertEquals("50", text(list.getChildAt(1), R.id.textView_product_points));
    }

    @Test
    public void tooFewPointsAndWrongGiftNumbers() {
        server.setPoints(JUAN, 40);
        // signIn runs again so the stored balance becomes the 40 just set on the server.
        signIn(JUAN);
        Activity activity = openRewards("r-coffee");
        click(activity.findViewById(R.id.button_redeem));
        // 40 − 50 would be −10, but the screen shows 0.
        assertEquals("0", text(activity, R.id.textView_remainining_points));

        click(activity.findViewById(R.id.button_send_gift));
        Dialog gift = ShadowDialog.getLatestDialog();
        // An empty number and a 5-digit number each give their own error in the gift dialog.
        click(gift.findViewById(R.id.button_submit));
        assertEquals("Sorry, we didn't catch that. Please enter your mobile number again.", text(gift, R.id.textView_error));
        ((EditText) gift.findViewById(R.id.editText_to)).setText("91812");
        click(gift.findViewById(R.id.button_submit));
        assertEquals("Please make sure the mobile number you entered has 10 digits.", text(gift, R.id.textView_error));
        ((EditText) gift.findViewById(R.id.editText_to)).setText("9201234567");
        click(gift.findViewById(R.id.button_submit));
        click(activity.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textViewMessage, "The number you entered is not a registered member.");

        // With the recipient removed, the same reward is redeemed for JUAN himself and fails on
        // points: 40 < 50.
        click(activity.findViewById(R.id.button_remove));
        click(activity.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textViewMessage, "You do not have enough points. You need 50 points but have 40.");
        assertEquals(40, (int) server.points(JUAN));
        // Neither failed attempt added to the two seeded redemptions or changed the points.
        assertEquals(2, server.redemptions(JUAN).size());
    }

    @Test
    public void cartRulesEmptyCartLimitsAndPartialFailure() {
        Activity empty = start(CartActivity.class, new Intent(context, CartActivity.class).setAction("action_cart"));
        idle();
        // With nothing in the cart the error layout shows and Redeem is disabled.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_error).getVisibility());
        assertFalse(empty.findViewById(R.id.button_redeem).isEnabled());

        CartStore cart = new CartStore(context);
        // Four adds of the coffee make one row with quantity 4, so the cart has three rows:
        // flight, coffee, data.
        for (String uuid : new String[]{"r-flight", "r-coffee", "r-coffee", "r-coffee", "r-coffee", "r-data1gb"}) {
            cart.updateQuantity(uuid, true);
        }
        Activity activity = start(CartActivity.class, new Intent(context, CartActivity.class).setAction("action_cart"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The first row (the flight) shows no add/minus controls.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layout_add_minus).getVisibility());

        click(activity.findViewById(R.id.button_redeem));
        Activity product = start(ProductActivity.class, shadowOf(activity).getNextStartedActivity());
        idle();
        click(product.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textView_description, "We have received your redemption request.");
        // Only the data item went through: 1500 − 30 = 1470.
        assertEquals(1470, (int) server.points(JUAN));
        assertEquals("r-data1gb", server.redemptions(JUAN).get(2).get("reward").getAsString());
        // The items that failed stay in the cart, in their order.
        assertEquals(Arrays.asList("r-flight", "r-coffee"), cart.getItemUuids());
    }

    @Test
    public void aRegularRewardAfterAPartnerSummaryIsRedeemedAsARegularReward() {
        // Two pages, with the partner reward first and the coffee at index 1.
        Activity activity = openRewards("r-miles", "r-coffee");
        click(activity.findViewById(R.id.button_redeem));
        ((EditText) activity.findViewById(R.id.editText_card_number)).setText("1234567890");
        click(activity.findViewById(R.id.button_proceed));
        click(activity.findViewById(R.id.imageView_back));
        // The partner summary is backed out of and closed without confirming.
        click(activity.findViewById(R.id.imageView_close));

        ((ViewPager) activity.findViewById(R.id.viewPager_products)).setCurrentItem(1);
        click(activity.findViewById(R.id.button_redeem));
        assertEquals("Free Brewed Coffee", text(activity, R.id.textView_product_name));
        click(activity.findViewById(R.id.button_confirm));
        awaitDialog(R.id.textView_description, "A message from 4438");
        JsonObject redeemed = server.redemptions(JUAN).get(2);
        assertEquals("r-coffee", redeemed.get("reward").getAsString());
        // The coffee goes through as a plain "reward", with nothing carried over from the partner
        // flow on the other page.
        assertEquals("reward", redeemed.get("type").getAsString());
    }

    /** What sign-in keeps (VerifyOtpActivity) and the splash's device id. */
    private void signIn(String mobile) {
        TestServer.signIn(server, mobile);
        DevicePreferences.saveDeviceUuid(context, "device-1");
        // The balance is stored as a string copied from the server, so it has to be saved again
        // whenever a test changes the server's points.
        UserPreferences.saveBalance(context, String.valueOf(server.points(mobile)));
        SettingsPreferences.saveSecureRedemption(context, server.secureRedemption(mobile));
    }

    /** As the dashboard opens rewards: the page and its type are posted, then ProductActivity starts. */
    private Activity openRewards(String... uuids) {
        // Builds the same Retrofit service the app uses and blocks on each call, so the pages hold
        // the server's real reward data.
        ApiService api = ApiComponent.builder().setApiModule(new ApiModule()).build().getRetrofit()
                .create(ApiService.class);
        ArrayList<Data> items = new ArrayList<>();
        for (String uuid : uuids) {
            ProductResponse r = api.getRewardDetails(UserPreferences.getMobile(context), "device-1", "android",
                    UserPreferences.getUserId(context), UserPreferences.getUserToken(context), "", uuid).toBlocking().first();
            // A reward is looked up in the paid list, or in the free list when the paid one is
            // empty; get(0) throws if both are empty.
            List<Data> found = r.getRewards().getPaid().isEmpty() ? r.getRewards().getFree() : r.getRewards().getPaid();
            items.add(found.get(0));
        }
        EventBus bus = EventBus.getDefault();
        // Sticky posts stay on the bus, so ProductActivity finds the type, the pages (starting at
        // index 0) and the status when it is created afterwards.
        bus.postSticky(new ProductTypeHolder(ProductListType.PRODUCT_VIEW));
        bus.postSticky(new ProductPageHolder(items, 0));
        bus.postSticky(new StatusMessageHolder(false, ""));
        return start(ProductActivity.class, new Intent(context, ProductActivity.class));
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        // Drains work the new screen posted to the main looper, such as its first load.
        idle();
        return controller.get();
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers often post work to the main looper; draining it lets assertions see the
        // result at once.
        idle();
    }

    /** The text of a view; in a screen, the one outside its lists (rows reuse the ids). */
    private static String text(Object parent, int id) {
        // Activities are searched through their decor view with find(), so row views that reuse an
        // id are skipped; dialogs and views use findViewById.
        View view = parent instanceof Activity ? find(((Activity) parent).getWindow().getDecorView(), id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        // Throws if no view has the id or if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /**
     * A depth-first search in child order that returns the first view with the id, or null if none
     * has it, and does not enter RecyclerViews.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the app's answer: the dialog it shows with this text. */
    private static void awaitDialog(int id, String start) {
        TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Result dialogs use different text ids (textView_description, textViewMessage), so
            // the id is checked first, and only the start of the text has to match.
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                    && text(dialog, id).startsWith(start);
        });
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due; delayed ones are left.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
