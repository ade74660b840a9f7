/*
 * Checks the notification screens against a local API server seeded with three extra unread
 * notifications for JUAN and a page size of 4. Each test signs in, opens the dashboard, follows
 * the bell to the list in ProductActivity, then taps rows, pulls the list or fires pushes through
 * FireBaseInstanceIdService. It checks what the server recorded and which screen starts next.
 * Network answers arrive on other threads, so checks poll with TestServer.await while helpers idle
 * the main looper. Every activity built goes into controllers, which tearDown winds down before
 * stopping the server and deleting the temporary seed.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nex3z.notificationbadge.NotificationBadge;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.event.DashboardNavigationEvent;
import com.talribex.grewards.event.PointsRequestEvent;
import com.talribex.grewards.prefs.DevicePreferences;
import com.talribex.grewards.service.FireBaseInstanceIdService;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.fragments.PushNotificationFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

/**
 * The notification list from the dashboard's bell, opening a notification, a tapped
 * push, and the push token. The stand-in's seed gets a greeting, a points request and a reward
 * that no longer exists for Juan, and pages of four.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * JUAN owns every notification built here; MARIA is only the one asking for points in the
     * points request.
     */
    private static final String JUAN = "09171234567", MARIA = "09181234567";

    private ApiStubServer server;
    private Context context;
    private Path seed;
    /**
     * Every activity a test builds, so tearDown can pause, stop and destroy each one, including
     * screens reached from a push.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts from the shared seed file and changes only a copy, so other tests that read the
        // seed keep their data.
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // With pages of 4 the list opens at 4 rows, and a pull at the bottom brings it to 6, as
        // the first test checks.
        data.addProperty("page_size", 4);
        // The three added rows land at positions 2, 3 and 4 (reward, points request, greeting), as
        // the row clicks in the tests show.
        JsonArray notifications = data.getAsJsonArray("notifications");
        notifications.add(notification("n-0101", "greetings", "Happy holidays", "Season's greetings from all of us!", null, null, 0, "2024-01-20T10:00:00"));
        notifications.add(notification("n-0102", "points_request", "Points request", MARIA + " is asking you for 50 points.", null, MARIA, 50, "2024-01-21T10:00:00"));
        notifications.add(notification("n-0103", "reward", "New reward", "Free Donut is now available.", "r-gone", null, 0, "2024-01-22T10:00:00"));
        seed = Files.createTempFile("seed", ".json");
        // Pictures point at a closed loopback port, so no test goes to the seed's image host.
        Files.write(seed, data.toString().replace("https://img.example/", "http://127.0.0.1:9/").getBytes(StandardCharsets.UTF_8));
        // The property is read only while the server starts, so it is cleared right after to keep
        // it from reaching later starts.
        System.setProperty("stub.seed", seed.toString());
        server = TestServer.start();
        System.clearProperty("stub.seed");
        context = RuntimeEnvironment.getApplication();
        // A saved device uuid is needed before the dashboard is opened.
        DevicePreferences.saveDeviceUuid(context, "device-0001");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : controllers) {
            // Winds down each screen in the order it was built before the server goes away.
            c.pause().stop().destroy();
        }
        // One process per run in the app; here the bus outlives the test.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
        // Deletes the temporary seed so runs do not pile up files.
        Files.delete(seed);
    }

    @Test
    public void bellOpensThePagedListPulledAtBothEnds() {
        TestServer.signIn(server, JUAN);
        DashboardActivity dashboard = openDashboard();
        // A badge of 5 means the dashboard's unread count has come in before the bell is tapped.
        TestServer.await(() -> "5".equals(badge(dashboard)));

        ProductActivity product = openList(dashboard);
        assertEquals("Points received", rowText(product, 0, R.id.textView_subject));
        assertEquals("Free Brewed Coffee is now available.", rowText(product, 1, R.id.textView_message));

        // Pulling at the bottom asks for the next page and appends it: 4 rows plus 2 gives 6.
        list(product).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestServer.await(() -> rows(product) == 6);
        list(product).onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Pulling at the top empties the adapter at once (0 rows), then fills it again with the
        // first page of 4.
        assertEquals(0, rows(product));
        TestServer.await(() -> rows(product) == 4);
    }

    /** Offline the next page fails; TRY AGAIN, back online, asks for that page and not the first again. */
    @Test
    public void tryAgainAfterAFailedNextPageLoadsThatPage() {
        TestServer.signIn(server, JUAN);
        ProductActivity product = openList(openDashboard());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the next-page request fails with the no-connection dialog
        // instead of reaching the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list(product).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        idle();
        assertEquals("No internet connection found. Check your connection or try again.", dialogMessage(product));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restores the saved network before TRY AGAIN, so the retry can reach the server.
        dialog(product).findViewById(R.id.button_positive).performClick();
        idle();
        TestServer.await(() -> rows(product) > 4);
        // Exactly 6 shows the retry appended page two to the first 4 rows rather than reloading
        // page one.
        assertEquals(6, rows(product));
    }

    @Test
    public void openingOneMarksItReadLowersTheBadgeAndOpensWhatItPointsAt() {
        TestServer.signIn(server, JUAN);
        DashboardActivity dashboard = openDashboard();
        TestServer.await(() -> "5".equals(badge(dashboard)));
        ProductActivity product = openList(dashboard);

        // A reward: its page.
        clickRow(product, 1);
        // Reading the reward row n-0002 takes the badge from 5 to 4, and the server's unread count
        // matches.
        TestServer.await(() -> server.isRead("n-0002") && "4".equals(badge(dashboard)));
        assertNotNull(product.getSupportFragmentManager().findFragmentByTag("ProductViewFragment"));
        assertEquals(4, server.unreadCount(JUAN));
        // Back leaves the reward page; the list must show its first page of 4 again before row 3
        // can be clicked.
        product.onBackPressed();
        idle();

        // A points request: share points with the one who asked.
        TestServer.await(() -> rows(product) == 4);
        clickRow(product, 3);
        // The share screen starts only after the mark-read answer, so the wait also covers the
        // started activity.
        TestServer.await(() -> server.isRead("n-0102") && "3".equals(badge(dashboard))
                && shadowOf(product).peekNextStartedActivity() != null);
        Intent share = shadowOf(product).getNextStartedActivity();
        assertEquals(SharePointsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("action_share_points", share.getAction());
        // The request reaches SharePointsActivity as a sticky event that carries the asker's
        // mobile and points, not inside the intent.
        PointsRequestEvent request = EventBus.getDefault().getStickyEvent(PointsRequestEvent.class);
        assertEquals(MARIA, request.getMobile());
        assertEquals(50, request.getPoints());

        // A greeting: its message on a screen of its own.
        list(product).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestServer.await(() -> rows(product) == 6);
        clickRow(product, 4);
        // The greeting opens on its own screen after the read call, so it is followed and not
        // checked on the list.
        GreetingsActivity greeting = follow(product, GreetingsActivity.class);
        assertTrue(server.isRead("n-0101"));
        assertEquals("Season's greetings from all of us!", text(greeting, R.id.textView_message));
    }

    @Test
    public void aRewardThatNoLongerExistsGetsTheCodesMessage() {
        TestServer.signIn(server, JUAN);
        DashboardActivity dashboard = openDashboard();
        ProductActivity product = openList(dashboard);
        clickRow(product, 2);
        TestServer.await(() -> "Reward no longer available".equals(dialogMessage(product)));
        assertTrue(server.isRead("n-0103"));
        // A reward the server no longer has still marks the message read but never opens its page.
        assertEquals(null, product.getSupportFragmentManager().findFragmentByTag("ProductViewFragment"));
    }

    @Test
    public void aTappedPushOpensWhatItPointsAtFromTheBackgroundAndTheForeground() {
        TestServer.signIn(server, JUAN);
        FireBaseInstanceIdService service = Robolectric.setupService(FireBaseInstanceIdService.class);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The app is not open: a greeting opens on its own and closing it starts the app.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("type", "greetings").addData("subject", "Happy holidays")
                .addData("message", "Season's greetings from all of us!").build());
        // The push is found by its content title in the notification manager.
        Notification shown = shown(notificationManager, "Happy holidays");
        // The tapped notification is replayed by starting the intent saved in its PendingIntent;
        // that screen finishes at once and forwards.
        Activity click = start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(click.isFinishing());
        GreetingsActivity greeting = follow(click, GreetingsActivity.class);
        assertEquals("Season's greetings from all of us!", text(greeting, R.id.textView_message));
        click(greeting, R.id.imageView_close);
        // With no dashboard behind it, closing the greeting starts SplashActivity so the app
        // opens.
        assertEquals(SplashActivity.class.getName(), shadowOf(greeting).getNextStartedActivity().getComponent().getClassName());

        // The app is open: a reward push opens the list, marks the message read and goes back.
        openDashboard();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("type", "reward").addData("subject", "New reward").addData("message", "Free Brewed Coffee is now available.")
                .addData("object_id", "r-coffee").addData("message_id", "n-0002").build());
        Notification reward = shown(notificationManager, "New reward");
        click = start(shadowOf(reward.contentIntent).getSavedIntent());
        ProductActivity product = follow(click, ProductActivity.class);
        // The push's message_id is what gets marked read on the server.
        TestServer.await(() -> server.isRead("n-0002"));
        assertNotNull(list(product));
        product.onBackPressed();
        idle();
        assertTrue(product.isFinishing());
        // Back finishes the list without starting anything, since the dashboard is already open
        // behind it.
        assertEquals(null, shadowOf(product).getNextStartedActivity());
    }

    @Test
    public void aNewPushTokenReachesTheServerForTheSignedInUser() {
        FireBaseInstanceIdService service = Robolectric.setupService(FireBaseInstanceIdService.class);
        // Sent before sign-in, this token must never reach the server; the count below proves it.
        service.onNewToken("fcm-before-sign-in");
        TestServer.signIn(server, JUAN);
        // The token arrives URL-encoded; the server stores its decoded form, with ":" in place of
        // "%3A".
        service.onNewToken("fcm%3Atoken-0001");
        TestServer.await(() -> "fcm:token-0001".equals(server.deviceToken(JUAN)));
        long sent = server.requests().stream().filter(r -> r.endsWith("/user/device-token")).count();
        // Exactly one device-token request: the one made after sign-in.
        assertEquals(1, sent);
    }

    /**
     * Started as SplashActivity starts it for a signed-in user; returned once its settings refresh
     * (which also sets the badge) is in, shown by the cart icon that refresh turns on.
     */
    private DashboardActivity openDashboard() {
        // The sticky navigation event must be posted before the activity is built so the dashboard
        // finds it when it starts.
        EventBus.getDefault().postSticky(new DashboardNavigationEvent(false, false));
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class).setup();
        controllers.add(c);
        // The user stays on the dashboard until its delayed settings refresh has come back.
        TestServer.await(() -> {
            // Advances the main looper's clock by 100 ms on each poll, so the delayed settings
            // refresh can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.get().findViewById(R.id.imageView_cart).getVisibility() == View.VISIBLE;
        });
        return c.get();
    }

    /** The bell: the list opens in ProductActivity with its first page. */
    private ProductActivity openList(DashboardActivity dashboard) {
        click(dashboard, R.id.imageView_notification);
        // The bell starts ProductActivity for a result with request code 22.
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // Also takes the same start off the dashboard's plain started-activity queue.
        shadowOf(dashboard).getNextStartedActivity();
        assertEquals(22, started.requestCode);
        ProductActivity product = (ProductActivity) start(started.intent);
        // The list fragment must exist and show its first page of 4 before a test works with it.
        TestServer.await(() -> list(product) != null && rows(product) == 4);
        return product;
    }

    /** Waits until the screen starts the next one (answers arrive on other threads), then starts it. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Fails if the next screen is of a different class than the test expects.
        return type.cast(start(next));
    }

    private Activity start(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            // Builds the activity named by the intent's component, so one helper can start any
            // screen a notification or click leads to.
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test rather than throwing a checked
            // exception.
            throw new AssertionError(e);
        }
        // setup() takes the screen through create, start and resume, and the controller is kept
        // for tearDown.
        controllers.add(c.setup());
        idle();
        return c.get();
    }

    private static Notification shown(NotificationManager manager, String title) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Returns the first posted notification whose content title matches.
            if (title.equals(shadowOf(n).getContentTitle().toString())) {
                return n;
            }
        }
        // No match fails the test with the title that was looked for.
        throw new AssertionError("no notification " + title);
    }

    private static PushNotificationFragment list(ProductActivity product) {
        // Null until ProductActivity has added the list fragment under this tag.
        return (PushNotificationFragment) product.getSupportFragmentManager().findFragmentByTag("PushNotificationFragment");
    }

    private static int rows(ProductActivity product) {
        RecyclerView.Adapter adapter = ((RecyclerView) product.findViewById(R.id.recyclerView)).getAdapter();
        // Returns -1 when no adapter is set yet, which keeps "not loaded" apart from an empty list
        // (0).
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static RecyclerView.ViewHolder row(ProductActivity product, int position) {
        RecyclerView recycler = product.findViewById(R.id.recyclerView);
        // Scrolls to the row and idles so its view holder is laid out; otherwise the lookup can
        // return null for a row off screen.
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position);
    }

    private static String rowText(ProductActivity product, int position, int id) {
        return ((TextView) row(product, position).itemView.findViewById(id)).getText().toString();
    }

    private static void clickRow(ProductActivity product, int position) {
        row(product, position).itemView.performClick();
        idle();
    }

    private static String badge(DashboardActivity dashboard) {
        return ((NotificationBadge) dashboard.findViewById(R.id.badge)).getTextView().getText().toString();
    }

    /**
     * Builds one unread notification row in the seed's shape for JUAN.
     */
    private static JsonObject notification(String uuid, String type, String subject, String message, String reward,
                                           String target, int points, String created) {
        JsonObject n = new JsonObject();
        n.addProperty("uuid", uuid);
        n.addProperty("mobile", JUAN);
        n.addProperty("subject", subject);
        n.addProperty("message", message);
        n.addProperty("type", type);
        n.addProperty("icon", "");
        // addProperty with a null String stores JSON null, so rows without a reward or a target
        // carry explicit nulls.
        n.addProperty("reward", reward);
        n.addProperty("target_mobile", target);
        n.addProperty("points", points);
        n.addProperty("created", created);
        n.addProperty("read", false);
        return n;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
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
            // Only dialogs that are showing and belong to this activity count; the last match
            // wins.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                shown = dialog;
            }
        }
        return shown;
    }

    private static String dialogMessage(Activity activity) {
        Dialog dialog = dialog(activity);
        // Null when no dialog is showing, so polling for a message does not throw.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper; delayed ones wait until the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
