/*
 * Drives PushIntentService the way the system and Play services would, and checks what the SDK
 * shows on screen and which events reach the tag stub server. Each test starts the API and tag
 * stub servers and first empties the nested shadows' static state. deliver builds a push payload
 * and starts a single service instance with it, in order. transition serialises the registered
 * fences into a transition report, sends it through the stored PendingIntent, and feeds the
 * resulting service start back into deliver. Robolectric swaps GoogleApiAvailability,
 * GoogleApiClient.Builder and BluetoothAdapter for the nested shadows, so geofence calls land in a
 * static list and an LE scan sees the test's advert.
 */
package com.ralnoro.mkt.mobile.sdk;

import static com.ralnoro.mkt.mobile.sdk.SasCollectorTest.openRewards;
import static com.ralnoro.mkt.mobile.sdk.SasCollectorTest.startTagServer;
import static com.ralnoro.stub.TagStubServer.meta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.gson.JsonObject;
import com.ralnoro.mkt.mobile.sdk.message.InAppMessageDialog;
import com.ralnoro.mkt.mobile.sdk.message.SmallMessageFragment;
import com.ralnoro.stub.TagStubServer;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.activities.ProductActivity;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * What reaches PushIntentService: push messages (in-app dialog, banner, notification), geofence
 * transitions and the beacon scan they start. The host has no Google Play services and no radio:
 * the shadows below stand in for them (geofences are kept as registered, with the intent that
 * reports their transitions; a Bluetooth LE scan sees the advert a test puts in range).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PushIntentServiceTest.PlayServicesAvailability.class,
        PushIntentServiceTest.PlayServicesClientBuilder.class,
        PushIntentServiceTest.BeaconInRange.class})
public class PushIntentServiceTest {

    // The beacon event must echo this UUID back unchanged.
    private static final String BEACON_UUID = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";

    private ApiStubServer api;
    private TagStubServer tags;
    private Application app;
    // Created lazily by the first deliver and reused after that; it stays null in tests that
    // deliver nothing.
    private ServiceController<PushIntentService> service;
    // Start id for each startCommand. It is increased before use, so the first start id is 1.
    private int starts;

    @Before
    public void setUp() throws Exception {
        api = TestServer.start();
        tags = startTagServer(0);
        app = RuntimeEnvironment.getApplication();
        // The shadows keep their state in static fields that outlive a test, so each test empties
        // them before running.
        PlayServicesClient.registered.clear();
        PlayServicesClient.transitions = null;
        BeaconInRange.advert = null;
    }

    @After
    public void tearDown() {
        // Only tests that delivered something built a service.
        if (service != null) {
            service.destroy();
        }
        // getInstance returns the same collector for the whole process, so it is shut down here
        // before the next test's startTagServer initialises it again.
        SasCollector.getInstance().shutdown();
        TestServer.await(() -> registeredIds().isEmpty()); // shutdown clears the fences in the background
        tags.stop();
        api.stop();
    }

    @Test
    public void inAppMessageShowsAndItsButtonSendsItsEvent() {
        // Both kinds of in-app message need a screen in front; openRewards sets up ProductActivity
        // through to resumed.
        ActivityController<ProductActivity> rewards = openRewards();
        deliver("creative.mobileInAppMessage.large");
        // A one-slot array lets the lambda store the fragment it found, because a lambda cannot
        // assign a local variable.
        Fragment[] shown = new Fragment[1];
        // Waits for the view as well as the fragment, because the fragment can be found before its
        // view exists.
        TestServer.await(() -> (shown[0] = message(rewards.get())) != null && shown[0].getView() != null);

        assertTrue(shown[0] instanceof InAppMessageDialog);
        View view = shown[0].getView();
        withText(view, "Double points");
        withText(view, "Earn double points this weekend.");
        withText(view, "See rewards").performClick();
        // Runs the queued main-thread work, so the click's dismissal and the activity start take
        // effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(message(rewards.get()));
        // The tapped action starts an activity whose data is the action's link from the payload.
        assertEquals("grewards://rewards", shadowOf(app).getNextStartedActivity().getDataString());
        // The tap yields three kinds of event; waiting for exactly one of each confirms that all
        // three arrived.
        TestServer.await(() -> tags.events("promo_tapped").size() == 1 && tags.events("spot_viewable").size() == 1
                && tags.events("spot_change").size() == 1);
        JsonObject tap = tags.events("promo_tapped").get(0);
        assertEquals("cr-7", meta(tap, "creative_id"));
        // spot_id is the payload's type with a fixed prefix, e.g.
        // creative.mobileInAppMessage.large here.
        assertEquals("talribex_creative.mobileInAppMessage.large", meta(tap, "spot_id"));
        assertEquals("grewards://rewards", meta(tap, "uri"));
        rewards.pause().stop();
    }

    @Test
    public void bannerClosesWithItsEventAndInTheBackgroundANotificationOpensWithItsAction() throws Exception {
        ActivityController<ProductActivity> rewards = openRewards();
        deliver("creative.mobileInAppMessage.small");
        Fragment[] shown = new Fragment[1];
        TestServer.await(() -> (shown[0] = message(rewards.get())) != null && shown[0].getView() != null);
        assertTrue(shown[0] instanceof SmallMessageFragment);
        withText(shown[0].getView(), "Earn double points this weekend.");
        // ofType searches depth first and returns the first ImageButton it reaches, or null.
        ImageButton close = ofType(shown[0].getView(), ImageButton.class);
        assertNotNull("the close button shows its picture", close.getDrawable());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(message(rewards.get()));
        // This event id comes from the payload's closeEventId.
        TestServer.await(() -> tags.events("promo_closed").size() == 1);

        // With no screen in front, the same kind of payload becomes a notification.
        rewards.pause().stop();
        // The template has no InApp in its name, so the payload carries no imageUrl.
        deliver("creative.pushNotification");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Double points", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Earn double points this weekend.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Under Robolectric, sending the content intent only records a service start.
        // nextStartedPushService fetches it, and deliver runs it on the same service.
        notification.contentIntent.send();
        deliver(nextStartedPushService());
        TestServer.await(() -> tags.events("promo_tapped").size() == 1);
        assertEquals("talribex_creative.pushNotification", meta(tags.events("promo_tapped").get(0), "spot_id"));
        assertEquals("grewards://rewards", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void geofencesAreFetchedRegisteredAndEnteringOneSendsItsEvent() throws Exception {
        // The fences the tag server returns for this fix include the two named ones and INDEX.
        Location here = registerFencesAround(14.5850, 121.0590);
        assertEquals(set("mall-east", "park-central", "INDEX"), registeredIds());

        transition(Geofence.GEOFENCE_TRANSITION_ENTER, "park-central", here);
        TestServer.await(() -> tags.events("enter_geofence").size() == 1);
        assertEquals("park-central", meta(tags.events("enter_geofence").get(0), "geofence_id"));
        // The fence fetch sends the app id and the fix, each coordinate formatted with six
        // decimals.
        assertTrue(tags.requests().contains("GET /t/talribex/geofences?applicationId=com.talribex.grewards&lat=14.585000&lng=121.059000"));
    }

    @Test
    public void aRepeatedEnterIsIgnoredAnExitIsSentAndLeavingTheBoundsFetchesAnew() throws Exception {
        Location here = registerFencesAround(14.5850, 121.0590);
        transition(Geofence.GEOFENCE_TRANSITION_ENTER, "park-central", here);
        // The second enter for the same fence must yield no second event; the exit that follows
        // must yield one.
        transition(Geofence.GEOFENCE_TRANSITION_ENTER, "park-central", here);
        transition(Geofence.GEOFENCE_TRANSITION_EXIT, "park-central", here);
        // Waiting for the exit first means both enters were already handled when they are counted.
        TestServer.await(() -> tags.events("exit_geofence").size() == 1);
        assertEquals(1, tags.events("enter_geofence").size());

        Location airport = location(14.5086, 121.0194);
        // Exiting INDEX at a distant fix makes the SDK fetch fences for the new place. The old
        // fences are cleared and only the new set remains, which the wait checks.
        transition(Geofence.GEOFENCE_TRANSITION_EXIT, "INDEX", airport);
        TestServer.await(() -> registeredIds().equals(set("airport", "INDEX")));
    }

    @Test
    public void beaconAdvertInAnEnteredFenceSendsItsEvent() throws Exception {
        // Grants the permissions and enables the adapter before the fence is entered, so the scan
        // that the entry leads to can start.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        // Must be set before the scan starts, because BeaconInRange reads it inside startLeScan.
        BeaconInRange.advert = iBeaconAdvert(BEACON_UUID, 7, 42);
        Location here = registerFencesAround(14.5869, 121.0614);

        transition(Geofence.GEOFENCE_TRANSITION_ENTER, "mall-east", here);
        TestServer.await(() -> tags.events("device_enter_beacon").size() == 1);
        JsonObject beacon = tags.events("device_enter_beacon").get(0);
        assertEquals(BEACON_UUID, meta(beacon, "beacon_uuid"));
        // Major and minor arrive as decimal strings.
        assertEquals("7", meta(beacon, "beacon_major"));
        assertEquals("42", meta(beacon, "beacon_minor"));
        assertEquals("mall-east", meta(beacon, "geofence_id"));
    }

    // ---- how the app, the device and Play services hand things to the SDK ----

    /** A push message as the app's push service hands it over; in-app messages carry an image. */
    private void deliver(String template) {
        // Built by hand as JSON with the same creative, task, event and action ids for every
        // template, so messages differ only by type. Only templates containing InApp
        // (case-sensitive) get an imageUrl, and it points at the tag stub server.
        String payload = "{\"type\":\"" + template + "\",\"creativeId\":\"cr-7\",\"taskId\":\"task-3\",\"eventId\":\"ev-9\","
                + "\"closeEventId\":\"promo_closed\","
                + "\"actions\":[{\"label\":\"See rewards\",\"link\":\"grewards://rewards\",\"eventId\":\"promo_tapped\"}],"
                + "\"content\":{\"title\":\"Double points\",\"message\":\"Earn double points this weekend.\""
                + (template.contains("InApp") ? ",\"imageUrl\":\"" + tags.url("/images/promo.png") + "\"" : "") + "}}";
        // Uses the service's own action and extra constants, so the intent matches what
        // PushIntentService reads.
        deliver(new Intent(app, PushIntentService.class).setAction(PushIntentService.NEW_PUSH_MESSAGE_ACTION)
                .putExtra(PushIntentService.PUSH_DATA_EXTRA, payload));
    }

    /** Starts the service with the intent; like the system, one instance handles them in order. */
    private void deliver(Intent intent) {
        if (service == null) {
            // create() runs once; later intents reach the same instance, as they would on a
            // running service.
            service = Robolectric.buildService(PushIntentService.class).create();
        }
        // startCommand hands the intent to onStartCommand with flags 0 and the next start id.
        service.withIntent(intent).startCommand(0, ++starts);
    }

    private Intent nextStartedPushService() {
        Intent started;
        // Reads started services in order and skips any aimed elsewhere. Skipped entries are
        // consumed and cannot be read again.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && PushIntentService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("nothing started PushIntentService");
    }

    private static Fragment message(Activity activity) {
        // The SDK adds both message kinds to the activity's fragment manager under this tag; the
        // lookup gives null once the message is dismissed.
        return activity.getFragmentManager().findFragmentByTag("sas.mobile.message.tag");
    }

    /** A fresh GPS fix with location permission; the first screen to start has the SDK fetch and register the fences around it. */
    private Location registerFencesAround(double latitude, double longitude) {
        // The permission is granted before the GPS last-known location is set, and both happen
        // before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = location(latitude, longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        openRewards();
        // transitions is set only when an add call reaches the client, so this waits for the
        // fences to be registered.
        TestServer.await(() -> PlayServicesClient.transitions != null);
        return here;
    }

    private static Location location(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Sends the registered intent the way Play services reports a transition of one fence. */
    private void transition(int transition, String fenceId, Location at) throws Exception {
        // Each matching fence is serialised to a SafeParcelable byte array, the form this list
        // extra holds; an unknown id gives an empty list.
        ArrayList<byte[]> fences = new ArrayList<>();
        for (Geofence fence : PlayServicesClient.registered) {
            if (fence.getRequestId().equals(fenceId)) {
                fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
            }
        }
        Intent report = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", at);
        // Under Robolectric, sending the PendingIntent records a service start rather than running
        // the service, so the start is fetched and delivered explicitly.
        PlayServicesClient.transitions.send(app, 0, report);
        deliver(nextStartedPushService());
    }

    private static Set<String> registeredIds() {
        Set<String> ids = new HashSet<>();
        // Locks the same monitor as execute, because registration and clearing can happen off the
        // test thread while this reads.
        synchronized (PlayServicesClient.registered) {
            for (Geofence fence : PlayServicesClient.registered) {
                ids.add(fence.getRequestId());
            }
        }
        return ids;
    }

    private static Set<String> set(String... values) {
        Set<String> s = new HashSet<>();
        java.util.Collections.addAll(s, values);
        return s;
    }

    /** Flags, then Apple's manufacturer data with the iBeacon UUID, major, minor and tx power. */
    private static byte[] iBeaconAdvert(String uuid, int major, int minor) {
        UUID u = UUID.fromString(uuid);
        // 9 header bytes, 16 UUID bytes, 2 bytes each for major and minor and 1 final byte make
        // 30.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(30);
        b.put(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15});
        // ByteBuffer writes big-endian by default, so the UUID goes out most significant half
        // first.
        b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        // The casts keep only the low 16 bits, so a major or minor above 65535 would wrap.
        b.putShort((short) major).putShort((short) minor).put((byte) -59);
        return b.array();
    }

    private static TextView withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings case-insensitively, so the loop keeps only an exact
        // match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static <T extends View> T ofType(View root, Class<T> type) {
        // Checks the root first, then the children depth first, and returns null rather than
        // failing when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = ofType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- stand-ins for the device's Google Play services and Bluetooth radio ----

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesAvailability {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            // Reports Play services as present, so the SDK goes on to build its client.
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class PlayServicesClientBuilder {
        @Implementation
        public GoogleApiClient build() {
            // Every build returns a new client, and all of them share the static list and intent.
            return new PlayServicesClient();
        }
    }

    /** Connects at once; adding geofences keeps them and the intent that reports their transitions, removing clears them. */
    static class PlayServicesClient extends GoogleApiClient {
        /**
         * Static so the test and tear-down can see what any client instance registered; guarded by
         * its own monitor.
         */
        static final List<Geofence> registered = new ArrayList<>();
        /**
         * volatile so a value set on another thread is seen by the test's polling.
         */
        static volatile PendingIntent transitions;

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
            GeofencingRequest request = null;
            PendingIntent intent = null;
            try {
                // Finds the request and the intent by scanning the call's own fields by type,
                // since the call's class is internal to Play services.
                for (Field f : call.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    Object value = f.get(call);
                    if (value instanceof GeofencingRequest) {
                        request = (GeofencingRequest) value;
                    } else if (value instanceof PendingIntent) {
                        intent = (PendingIntent) value;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            synchronized (registered) {
                if (request == null) {
                    // Any call without a GeofencingRequest clears every fence, whatever ids it
                    // named.
                    registered.clear();
                } else {
                    registered.addAll(request.getGeofences());
                    // Fences accumulate across add calls, but each add replaces the transitions
                    // intent.
                    transitions = intent;
                }
            }
            ((BaseImplementation.ApiMethodImpl) call).setResult((Object) Status.RESULT_SUCCESS);
            return call;
        }

        /**
         * Reports itself as always connected and successful. Connection callbacks and listeners
         * are never stored, so none is ever called.
         */
        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        @Override public ConnectionResult blockingConnect() { return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public boolean hasConnectedApi(Api<?> api) { return true; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public void reconnect() { }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) { }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isConnecting() { return false; }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }

    /** A Bluetooth LE scan that sees the advert a test put in range. */
    @Implements(BluetoothAdapter.class)
    public static class BeaconInRange extends ShadowBluetoothAdapter {
        /**
         * volatile because it is set on the test thread and read wherever the scan starts.
         */
        static volatile byte[] advert;

        @Implementation
        @Override
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            // The advert is reported only if the parent shadow says the scan started, and it is
            // reported at once, within startLeScan.
            boolean started = super.startLeScan(serviceUuids, callback);
            if (started && advert != null) {
                callback.onLeScan(ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC"), -61, advert);
            }
            return started;
        }
    }
}
