/*
 * Drives the change of location for nearby offers. The dashboard's place label, when fine location
 * is granted, opens ChangeLocationActivity, and a typed place, a recent entry or the device's
 * last-known position becomes the nearby municipality with its coordinates in LocationPreferences.
 * The HostGeocoder shadow answers forward and reverse lookups from a table of three places, so
 * only those places resolve. Set-up signs in through DashboardActivityTest and shares its STARTED
 * list and close, so every screen is destroyed before the server stops. Results arrive on other
 * threads and are awaited by pumping the main looper.
 */
package com.talribex.grewards.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talribex.grewards.R;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.model.product.LocationData;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.stub.ApiStubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Changing the location for nearby offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChangeLocationActivityTest.HostGeocoder.class)
public class ChangeLocationActivityTest {

    /** The host's geocoder, knowing a few places. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Each value is {latitude, longitude}, and LinkedHashMap keeps insertion order, so reverse
         * lookups report matches in table order.
         */
        static final Map<String, double[]> PLACES = new LinkedHashMap<>();

        static {
            PLACES.put("Quezon City", new double[]{14.676, 121.0437});
            PLACES.put("Makati", new double[]{14.5547, 121.0244});
            PLACES.put("Cebu City", new double[]{10.3157, 123.8854});
        }

        /**
         * The name must be a key of PLACES, or PLACES.get returns null and the indexing throws
         * NullPointerException.
         */
        private static Address address(String name) {
            Address address = new Address(Locale.US);
            address.setLocality(name);
            address.setLatitude(PLACES.get(name)[0]);
            address.setLongitude(PLACES.get(name)[1]);
            return address;
        }

        /**
         * While this shadow is installed, Geocoder.isPresent answers true.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            if (PLACES.containsKey(name)) {
                found.add(address(name));
            }
            listener.onGeocode(found);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            for (String name : PLACES.keySet()) {
                if (Math.abs(PLACES.get(name)[0] - latitude) < 0.01 && Math.abs(PLACES.get(name)[1] - longitude) < 0.01) {
                    found.add(address(name));
                }
            }
            return found;
        }
    }

    private ApiStubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Sticky events outlive a test on the default bus, so leftovers are removed before the
        // dashboard reads its own.
        EventBus.getDefault().removeAllStickyEvents();
        // This is the dashboard test's sign-in, so the session, user data and device id match what
        // DashboardActivityTest.open expects.
        DashboardActivityTest.signIn(server, DashboardActivityTest.JUAN);
    }

    @After
    public void tearDown() {
        // close destroys every screen recorded in the shared STARTED list and empties it before
        // the server goes away.
        DashboardActivityTest.close();
        server.stop();
    }

    /**
     * setup runs the activity to resumed, and recording its controller in STARTED lets tearDown
     * pause, stop and destroy it.
     */
    private static <T extends android.app.Activity> T start(org.robolectric.android.controller.ActivityController<T> controller) {
        DashboardActivityTest.STARTED.add(controller.setup());
        return controller.get();
    }

    /**
     * Idling first lets pending click work start its activity, so the intent is recorded before it
     * is taken. The method returns null when nothing was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Robolectric leaves runtime permissions denied unless granted. With fine location granted,
     * the place label opens the change screen, while withoutPermissionTheLabelAsksForIt shows the
     * request path.
     */
    private void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Parses the stored recent-locations JSON back into LocationData. The anonymous TypeToken
     * carries the generic List type to Gson.
     */
    private static List<LocationData> recent(Context context) {
        return new Gson().fromJson(LocationPreferences.getRecentLocation(context), new TypeToken<List<LocationData>>() {
        }.getType());
    }

    private static List<String> names(List<LocationData> locations) {
        List<String> names = new ArrayList<>();
        for (LocationData location : locations) {
            names.add(location.getPlace_name());
        }
        return names;
    }

    /** The dashboard's nearby section, opened at Quezon City. */
    private DashboardActivity dashboardAtQuezonCity() {
        // With a municipality stored, the dashboard resolves it and shows a Nearby Offers section
        // titled with the place.
        LocationPreferences.saveNearbyOffers(app, "Quezon City");
        DashboardActivity dashboard = DashboardActivityTest.open(server, DashboardActivityTest.JUAN).get();
        // texts joins texts with '|', so this matches the section heading directly followed by its
        // place label.
        TestServer.await(() -> DashboardActivityTest.texts(dashboard.layoutParent).contains("Nearby Offers|Quezon City|"));
        return dashboard;
    }

    @Test
    public void typedPlaceBecomesTheNearbyLocation() {
        grantLocation();
        DashboardActivity dashboard = dashboardAtQuezonCity();
        // The label is found by its exact text and tapped, which starts ChangeLocationActivity as
        // the next intent.
        DashboardActivityTest.tap(DashboardActivityTest.withText(dashboard.layoutParent, "Quezon City"));
        Intent intent = next();
        assertEquals(ChangeLocationActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the dashboard actually started, so it gets whatever
        // extras the dashboard sent.
        ChangeLocationActivity screen = Robolectric.buildActivity(ChangeLocationActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.editText_location)).setText("Makati");
        DashboardActivityTest.tap(screen.findViewById(R.id.button_search));

        // The search geocodes through the listener form of getFromLocationName, and the test waits
        // until the screen finishes.
        TestServer.await(screen::isFinishing);
        // The stored coordinates are HostGeocoder's Makati entry.
        assertEquals("Makati", LocationPreferences.getNearbyOffers(app));
        assertEquals(14.5547, LocationPreferences.getLatitude(app), 1e-9);
        assertEquals(121.0244, LocationPreferences.getLongitude(app), 1e-9);
        // The still-open dashboard picks up the new place and reloads its nearby section, and the
        // old Quezon City heading must be gone.
        TestServer.await(() -> DashboardActivityTest.texts(dashboard.layoutParent).contains("Nearby Offers|Makati|"));
        String shown = DashboardActivityTest.texts(dashboard.layoutParent);
        // For Makati, Free Brewed Coffee shows in the nearby section.
        // storedMunicipalityGivesTheNearbyOffers shows the reverse for Quezon City, where the
        // grocery voucher shows and the coffee does not.
        assertTrue(shown, shown.contains("Free Brewed Coffee|"));
        assertFalse(shown, shown.contains("Nearby Offers|Quezon City|"));

        // the nearby offers list (rewards/nearby-offers) follows the chosen place
        DashboardActivityTest.tap(dashboard.layoutParent.findViewById(5));
        // next() yields the intent started by the tap above. The list goes through start so that
        // tearDown destroys it.
        ProductActivity list = start(Robolectric.buildActivity(ProductActivity.class, next()));
        TestServer.await(() -> DashboardActivityTest.texts(list.getWindow().getDecorView()).contains("Free Brewed Coffee"));
        // The list holds Makati's offer and not the grocery voucher, which belongs to Quezon
        // City's offers.
        assertFalse(DashboardActivityTest.texts(list.getWindow().getDecorView()).contains("P500 Grocery Voucher"));
    }

    @Test
    public void recentLocationIsChosenAgain() {
        // Seeds two recent places in this order, which the screen reads when it starts.
        LocationPreferences.saveRecentLocation(app, new Gson().toJson(Arrays.asList(
                new LocationData("Makati", "Makati", 14.5547, 121.0244),
                new LocationData("Cebu City", "Cebu City", 10.3157, 123.8854))));
        ChangeLocationActivity screen = start(Robolectric.buildActivity(ChangeLocationActivity.class));
        // Idling lets the recent list bind its rows before the search by text.
        shadowOf(Looper.getMainLooper()).idle();

        // page2 climbs from the matching text to its RecyclerView row, and the tap goes to that
        // row's address view.
        DashboardActivityTest.tap(DashboardActivityTest.page2(DashboardActivityTest.withText(screen.findViewById(R.id.recyclerView_recent), "Cebu City"))
                .findViewById(R.id.tv_recent_loc_address));

        // The screen finishes within the tap's looper turn, so no await is needed here.
        assertTrue(screen.isFinishing());
        assertEquals("Cebu City", LocationPreferences.getNearbyOffers(app));
        assertEquals(10.3157, LocationPreferences.getLatitude(app), 1e-9);
        // The chosen entry moves to the front, so [Makati, Cebu City] becomes [Cebu City, Makati].
        assertEquals(Arrays.asList("Cebu City", "Makati"), names(recent(app)));
    }

    @Test
    public void currentLocationIsTheDevicesPosition() {
        grantLocation();
        // The GPS last-known position is set to Cebu City's table coordinates, which
        // HostGeocoder's reverse lookup maps back to Cebu City.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.3157);
        here.setLongitude(123.8854);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ChangeLocationActivity screen = start(Robolectric.buildActivity(ChangeLocationActivity.class));

        // Tapping the current-location label is expected to end with Cebu City stored, through the
        // last-known position and the reverse lookup, as asserted below.
        DashboardActivityTest.tap(screen.findViewById(R.id.textView_current_location));

        TestServer.await(screen::isFinishing);
        assertEquals("Cebu City", LocationPreferences.getNearbyOffers(app));
        assertEquals(123.8854, LocationPreferences.getLongitude(app), 1e-9);
    }

    @Test
    public void withoutPermissionTheLabelAsksForIt() {
        // Fine location is not granted in this test.
        DashboardActivity dashboard = dashboardAtQuezonCity();

        DashboardActivityTest.tap(DashboardActivityTest.withText(dashboard.layoutParent, "Quezon City"));

        // The tap makes the dashboard request fine location.
        assertTrue(Arrays.asList(shadowOf(dashboard).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Robolectric records the permission request as a started intent with the
        // request-permissions action. The null that follows shows that no ChangeLocationActivity
        // was started after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());
    }

    @Test
    public void unknownOrEmptyPlaceIsNotStored() {
        ChangeLocationActivity screen = start(Robolectric.buildActivity(ChangeLocationActivity.class));
        EditText place = screen.findViewById(R.id.editText_location);

        // With the field left empty, the search shows no dialog.
        DashboardActivityTest.tap(screen.findViewById(R.id.button_search));
        assertNull(ShadowDialog.getLatestDialog());

        place.setText("Atlantis");
        DashboardActivityTest.tap(screen.findViewById(R.id.button_search));
        // Atlantis is not in PLACES, so the geocoder hands back an empty list and the screen shows
        // "Location not found." in a dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(DashboardActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Location not found."));
        assertFalse(screen.isFinishing());
        // The screen stays open and no municipality is stored.
        assertEquals("", LocationPreferences.getNearbyOffers(app));
    }

    @Test
    public void recentListKeepsFiveWithoutRepeats() {
        // Five entries already fill the recent list, and Makati is the last of them.
        List<LocationData> stored = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D", "Makati"}) {
            // Only names are compared in this test, so every entry gets the same coordinates.
            stored.add(new LocationData(name, name, 1, 1));
        }
        LocationPreferences.saveRecentLocation(app, new Gson().toJson(stored));
        ChangeLocationActivity screen = start(Robolectric.buildActivity(ChangeLocationActivity.class));
        ((EditText) screen.findViewById(R.id.editText_location)).setText("Makati");

        DashboardActivityTest.tap(screen.findViewById(R.id.button_search));

        TestServer.await(screen::isFinishing);
        // Searching Makati again moves it to the front instead of adding a sixth entry. [A, B, C,
        // D, Makati] becomes [Makati, A, B, C, D]: still five entries, with no repeat.
        assertEquals(Arrays.asList("Makati", "A", "B", "C", "D"), names(recent(app)));
    }
}
