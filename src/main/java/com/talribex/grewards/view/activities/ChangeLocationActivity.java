/*
 * There are three ways to choose a location. A typed search goes through
 * LocationPresenter.loadLocation. The current-location link starts Play services and
 * LocationProvider, or falls back to LocationManager when the connection fails. A tapped recent
 * entry calls onLocationSelected directly. The updateLocation callback and onLocationSelected both
 * lead to selectLocation, which saves, records and posts the choice, then closes the screen.
 * showError2 hides the loading overlay and shows a single-button dialog.
 */
package com.talribex.grewards.view.activities;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.GlobeRewardsApplication;
import com.talribex.grewards.R;
import com.talribex.grewards.adapters.RecentLocationAdapter;
import com.talribex.grewards.api.ApiService;
import com.talribex.grewards.classes.dialog.CustomDialog;
import com.talribex.grewards.event.CoordinateHolder;
import com.talribex.grewards.listeners.LocationListener;
import com.talribex.grewards.model.product.LocationData;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.presenter.LocationPresenter;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.LocationView;
import com.talribex.grewards.view.fragments.location.LocationProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the location used for nearby offers: a typed place, one of the recent
 * locations, or the device's current position. The choice is stored in LocationPreferences, added
 * to the recent list and posted as a CoordinateHolder, which reloads the dashboard.
 */
public class ChangeLocationActivity extends GlobeBaseActivity implements LocationView, LocationListener,
        LocationProvider.LocationCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, CustomDialog.DialogActionListener {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.editText_location)
    EditText editTextLocation;
    @BindView(R.id.textView_current_location)
    TextView textViewCurrentLocation;
    @BindView(R.id.recyclerView_recent)
    RecyclerView recyclerViewRecent;
    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    ApiService apiService;

    private LocationPresenter locationPresenter;
    private LocationProvider locationProvider;
    private GoogleApiClient googleApiClient;
    private CustomDialog dialog;
    /**
     * Gson needs this TypeToken to read the stored JSON back as a typed List of LocationData
     * rather than as untyped maps.
     */
    private Type locationType = new TypeToken<List<LocationData>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_location);
        CommonUtils.lockOrientation(this);
        ((GlobeRewardsApplication) getApplication()).getAppComponent().injectChangeLocationActivity(this);
        ButterKnife.bind(this);

        locationPresenter = new LocationPresenter(this);
        dialog = new CustomDialog(this, this);

        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(this));
        // The recent list starts empty here. This activity is passed both as the context and as
        // the listener for taps on entries.
        recyclerViewRecent.setAdapter(new RecentLocationAdapter(this, new ArrayList<String>(), this));

        editTextLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocation();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.imageView_back, R.id.button_search, R.id.textView_current_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.button_search:
                searchLocation();
                break;
            case R.id.textView_current_location:
                requestCurrentLocation();
                break;
        }
    }

    private void searchLocation() {
        String place = editTextLocation.getText().toString().trim();
        // The input is trimmed before the check, so surrounding spaces never reach the search
        // request.
        if (StringUtils.isNotEmpty(place)) {
            CommonUtils.hideKeyboard(this, editTextLocation);
            layoutLoading.setVisibility(View.VISIBLE);
            locationPresenter.loadLocation(this, place);
        }
    }

    private void requestCurrentLocation() {
        layoutLoading.setVisibility(View.VISIBLE);
        // The client is built on the first request and then reused, so repeated taps do not create
        // new clients.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this, this, this)
                    .addApi(LocationServices.API)
                    .build();
        }
        // An already connected client, for example on a second tap, skips connect and goes
        // straight to onConnected.
        if (googleApiClient.isConnected()) {
            onConnected(null);
        } else {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        locationProvider = new LocationProvider(googleApiClient);
        locationProvider.configureRequest(1000, LocationRequest.PRIORITY_HIGH_ACCURACY, 0);
        locationProvider.setCallback(this);
        // A new provider is made on each connection. Updates run until the first fix reaches
        // onLocationReceived, or until onStop stops them.
        locationProvider.startUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only the overlay is hidden here. No message is shown and no retry is made.
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without Play services the platform's last known position is used.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The first one with a cached fix is
        // used, and no fresh fix is requested.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                locationPresenter.loadAddress(this, location.getLatitude(), location.getLongitude());
                return;
            }
        }
        // Reached when no enabled provider has a last known location.
        showError2("Unable to get your current location. Type a place instead.");
    }

    @Override
    public void onLocationReceived(LatLng latLng) {
        // Updates stop at the first fix, so the address is looked up only once.
        locationProvider.stopUpdates();
        locationPresenter.loadAddress(this, latLng.latitude, latLng.longitude);
    }

    @Override
    public void updateLocation(String place, double latitude, double longitude) {
        layoutLoading.setVisibility(View.GONE);
        // The resolved place text is passed as both the name and the address of the stored
        // location.
        selectLocation(place, place, latitude, longitude);
    }

    @Override
    public void showError2(String message) {
        layoutLoading.setVisibility(View.GONE);
        dialog.setButtonMode(CustomDialog.ButtonMode.SINGLE);
        dialog.setPositiveText("OK");
        dialog.setShowLearnMore(false);
        dialog.setTitle(true, "Whoops!");
        dialog.showMessage(message);
    }

    @Override
    public void onLocationSelected(String name, String address, double lat, double lng) {
        selectLocation(name, address, lat, lng);
    }

    private void selectLocation(String name, String address, double latitude, double longitude) {
        // The preferences are written before the event is posted, so anything reading
        // LocationPreferences in response already sees the new place.
        LocationPreferences.saveNearbyOffers(this, name);
        LocationPreferences.saveLatitude(this, latitude);
        LocationPreferences.saveLongitude(this, longitude);
        saveRecentLocation(new LocationData(name, address, latitude, longitude));
        eventBus.post(new CoordinateHolder(name, latitude, longitude));
        finish();
    }

    /**
     * Puts the location first in the stored recent list, dropping an older entry with the same
     * address and keeping at most five.
     */
    private void saveRecentLocation(LocationData location) {
        // Both a blank preference and JSON that parses to null fall back to a new empty list.
        ArrayList<LocationData> locations = null;
        if (StringUtils.isNotEmpty(LocationPreferences.getRecentLocation(this))) {
            locations = new Gson().fromJson(LocationPreferences.getRecentLocation(this), locationType);
        }
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // Walking backwards lets remove(i) run without skipping the element that shifts into slot
        // i.
        for (int i = locations.size() - 1; i >= 0; i--) {
            if (location.getPlace_address().equals(locations.get(i).getPlace_address())) {
                locations.remove(i);
            }
        }
        locations.add(0, location);
        // For example, with five stored entries and a new address the list grows to six, and the
        // oldest entry, at the end, is dropped.
        while (locations.size() > 5) {
            locations.remove(locations.size() - 1);
        }
        LocationPreferences.saveRecentLocation(this, new Gson().toJson(locations, locationType));
    }

    @Override
    public void onButtonClick(CustomDialog.ButtonAction action) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are stopped before the client disconnects. A client that never connected is left
        // alone, and so is a provider that was never created.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (locationProvider != null) {
                locationProvider.stopUpdates();
            }
            googleApiClient.disconnect();
        }
    }
}
