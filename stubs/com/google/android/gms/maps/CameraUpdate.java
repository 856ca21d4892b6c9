/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. A camera change made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A change to the camera: a new target, a new zoom, or both (null means unchanged). */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
