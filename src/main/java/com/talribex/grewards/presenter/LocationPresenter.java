/*
 * Both lookups store their inputs in fields before subscribing, and the single observer reads
 * byName to tell which kind of reply it is handling. For a name lookup only the first address
 * counts, and it must carry both coordinates, or the view gets "Location not found.". For a
 * coordinate lookup the preset place text is a fallback, so updateLocation is called with the
 * original coordinates whether the lookup succeeds or fails. Each new lookup cancels the previous
 * one, so the stored fields describe the request whose reply arrives.
 */
package com.talribex.grewards.presenter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.talribex.grewards.presenter.base.BasePresenter;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.view.contract.LocationView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

/**
 * Turns a place name into coordinates (loadLocation), or coordinates into a place name
 * (loadAddress), with the platform Geocoder off the main thread. The result goes to
 * updateLocation; a place that cannot be found goes to showError2.
 */
public class LocationPresenter extends BasePresenter implements Observer<List<Address>> {

    private LocationView view;
    /**
     * place, latitude, longitude and byName describe the latest request; onNext and onError read
     * them, so they must be set before subscribe.
     */
    private String place;
    private double latitude;
    private double longitude;
    private boolean byName;

    public LocationPresenter(LocationView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        // A failed name lookup is an error, but a failed reverse lookup still reports the
        // coordinates, with their formatted text as the place name.
        if (byName) {
            view.showError2("Location not found.");
        } else {
            view.updateLocation(place, latitude, longitude);
        }
    }

    @Override
    public void onNext(List<Address> addresses) {
        if (view == null) {
            return;
        }
        if (byName) {
            // The first address must exist and have both a latitude and a longitude; any missing
            // piece is treated as not found.
            if (addresses == null || addresses.isEmpty() || !addresses.get(0).hasLatitude() || !addresses.get(0).hasLongitude()) {
                view.showError2("Location not found.");
            } else {
                view.updateLocation(place, addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } else {
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // The place name is chosen in this order: the locality, then the first address
                // line when the address has at least one line; if neither is non-empty, place
                // keeps its "lat, lon" text.
                if (StringUtils.isNotEmpty(address.getLocality())) {
                    place = address.getLocality();
                } else if (address.getMaxAddressLineIndex() >= 0 && StringUtils.isNotEmpty(address.getAddressLine(0))) {
                    place = address.getAddressLine(0);
                }
            }
            // This call also runs when no address came back, so the view gets a place string on
            // every successful reverse lookup.
            view.updateLocation(place, latitude, longitude);
        }
    }

    public void loadLocation(final Context context, final String place) {
        if (view == null) {
            return;
        }
        this.place = place;
        this.byName = true;
        unsubscribeAll();
        // From API 33 the name lookup answers through a listener instead of blocking.
        subscribe(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Observable.create(new Action1<Emitter<List<Address>>>() {
            @Override
            public void call(final Emitter<List<Address>> emitter) {
                // At most one result is requested; the listener's callbacks feed the emitter as
                // one value followed by completion, or as an IOException carrying the error
                // message.
                new Geocoder(context, Locale.getDefault()).getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        emitter.onNext(addresses);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(String message) {
                        emitter.onError(new IOException(message));
                    }
                });
            }
        }, Emitter.BackpressureMode.NONE) : Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // On older releases the blocking call runs inside fromCallable, and any exception
                // it throws reaches onError.
                return new Geocoder(context, Locale.getDefault()).getFromLocationName(place, 1);
            }
        }), this);
    }

    public void loadAddress(final Context context, final double latitude, final double longitude) {
        if (view == null) {
            return;
        }
        // For example, 14.59951, 120.98422 becomes "14.5995, 120.9842"; Locale.US keeps the
        // decimal separator a dot whatever the device locale.
        this.place = String.format(Locale.US, "%.4f, %.4f", latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        this.byName = false;
        unsubscribeAll();
        subscribe(Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // At most one address is requested; onNext picks the place name from its fields.
                return new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            }
        }), this);
    }
}
