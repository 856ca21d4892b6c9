/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. A marker on a GoogleMap.
 */
package com.google.android.gms.maps.model;

/**
 * Keeps a tag, a position and an icon. A change of position or icon tells its map (through the
 * Runnable it was made with), which moves or redraws the marker's view.
 */
public final class Marker {

    private final Runnable mOnChange;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private Object mTag;

    /** Made by GoogleMap.addMarker, which passes what to run on a change. */
    public Marker(MarkerOptions options, Runnable onChange) {
        mOnChange = onChange;
        mPosition = options.getPosition();
        mIcon = options.getIcon() != null ? options.getIcon() : BitmapDescriptor.defaultMarker();
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mOnChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon != null ? icon : BitmapDescriptor.defaultMarker();
        mOnChange.run();
    }

    /** Read by the map's placeholder view to draw the marker. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
