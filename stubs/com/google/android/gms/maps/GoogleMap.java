/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. The map a SupportMapFragment hands out.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, the camera (target and zoom) and the listeners it is given, and shows the
 * markers on its fragment's placeholder view when there is one. Camera changes apply at once.
 */
public final class GoogleMap {

    /** Told once the map has been drawn. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Told when a marker is tapped; returning false also centres the camera on it. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told when the map itself (not a marker) is tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Told when the map itself is long-pressed. */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    private static final float DEFAULT_ZOOM = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = DEFAULT_ZOOM;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMapLongClickListener mMapLongClickListener;
    private MapPlaceholderView mView;

    /** Markers call this when their position or icon changes. */
    private final Runnable mMarkerChanged = new Runnable() {
        @Override
        public void run() {
            showMarkers();
        }
    };

    GoogleMap() {
    }

    /** There is no real loading, so the callback just runs on the next turn of the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    /** Never returns null: callers tag the marker they get back. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkerChanged);
        mMarkers.add(marker);
        showMarkers();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = update.zoom;
        }
        showMarkers();
    }

    /** No animation here: the change applies at once, as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Removes every marker and its view. */
    public void clear() {
        mMarkers.clear();
        showMarkers();
    }

    /** A projection of the current camera onto the current size of the placeholder view. */
    public Projection getProjection() {
        int width = mView != null ? mView.getWidth() : 0;
        int height = mView != null ? mView.getHeight() : 0;
        return new Projection(mTarget, mZoom, width, height);
    }

    void attach(MapPlaceholderView view) {
        mView = view;
        showMarkers();
    }

    void detach(MapPlaceholderView view) {
        if (mView == view) {
            mView = null;
        }
    }

    /** Puts the marker views where the camera says; a no-op while there is no view. */
    void showMarkers() {
        if (mView != null) {
            mView.showMarkers(mMarkers, getProjection());
        }
    }

    void onMarkerViewClicked(int index) {
        if (index < 0 || index >= mMarkers.size()) {
            return;
        }
        Marker marker = mMarkers.get(index);
        boolean consumed = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    void onMapViewClicked(Point point) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    boolean onMapViewLongClicked(Point point) {
        if (mMapLongClickListener == null) {
            return false;
        }
        mMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(point));
        return true;
    }
}
