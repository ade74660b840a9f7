/*
 * Holds one fixed latitude/longitude rectangle, given by its southwest and northeast corners, as a
 * shared constant.
 */
package com.talribex.grewards.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapBounds {
    public static final LatLngBounds sydneyBounds = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), // SW bounds
            new LatLng(-33.682247, 151.383362)  // NE bounds
    );
}
