/*
 * Shows a product's name and a single marker for it. The marker is placed at the latitude and
 * longitude from LocationPreferences, not at coordinates taken from the product. Two inputs arrive
 * independently: the GoogleMap through getMapAsync and onMapReady, and the product through a
 * sticky event delivered on register. Both paths call showMarker, which waits until both are
 * present, so the marker appears whichever arrives last. Each activity lifecycle call is passed on
 * to the MapView.
 */
package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talribex.grewards.R;
import com.talribex.grewards.event.ProductBundleHolder;
import com.talribex.grewards.model.product.Data;
import com.talribex.grewards.prefs.LocationPreferences;
import com.talribex.grewards.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map for a product's branches, opened from the location icon of a product page. The product
 * comes in the sticky ProductBundleHolder; the map opens on the user's stored location.
 */
public class MapActivity extends GlobeBaseActivity implements OnMapReadyCallback {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.mapView)
    MapView mapView;

    EventBus eventBus = EventBus.getDefault();

    private Data product;
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        CommonUtils.lockOrientation(this);
        ButterKnife.bind(this);
        // MapView must receive onCreate with the saved state before getMapAsync; the lifecycle
        // methods below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showMarker();
    }

    private void showMarker() {
        // Returns until both the map and the product exist, so whichever of onMapReady and
        // onProductBundleEvent runs second draws the marker.
        if (map == null || product == null) {
            return;
        }
        LatLng position = new LatLng(LocationPreferences.getLatitude(this), LocationPreferences.getLongitude(this));
        // Clearing first keeps a single marker when the sticky event is redelivered on a later
        // onStart.
        map.clear();
        map.addMarker(new MarkerOptions().position(position).title(product.getName()));
        // The camera jumps straight to the stored position, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProductBundleEvent(ProductBundleHolder event) {
        // A holder with no featured product sets product to null, which leaves the name and the
        // map as they were.
        product = event.getFeatured();
        if (product != null) {
            textViewName.setText(product.getName());
        }
        showMarker();
    }

    @OnClick(R.id.imageView_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Forwarded before super, as onStop below is, so the MapView pauses ahead of the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        // Pairs with register in onStart, so every restart redelivers the sticky product and
        // redraws the marker.
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
