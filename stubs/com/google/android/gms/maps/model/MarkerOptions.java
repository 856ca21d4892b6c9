/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. What GoogleMap.addMarker is given.
 */
package com.google.android.gms.maps.model;

/** Position and icon of a marker to add; the setters return this, as the callers chain them. */
public final class MarkerOptions {

    private LatLng mPosition = new LatLng(0, 0);
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** Read by Marker, which copies the options. */
    public LatLng getPosition() {
        return mPosition;
    }

    /** Read by Marker; null means the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
