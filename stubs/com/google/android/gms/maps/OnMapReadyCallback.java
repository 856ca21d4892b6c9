/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. This is the callback SupportMapFragment.getMapAsync
 * calls once the map is ready.
 */
package com.google.android.gms.maps;

/** Told when a map fragment's GoogleMap can be used. */
public interface OnMapReadyCallback {

    /** Called on the main thread, some time after getMapAsync. */
    void onMapReady(GoogleMap googleMap);
}
