/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. The map fragment, usable from a layout's <fragment>
 * tag or added by code.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a plain placeholder instead of map tiles and keeps one GoogleMap for its whole life, so
 * markers and camera survive the view being recreated.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MapPlaceholderView mView;

    /** Public and argument-free, so a layout's <fragment> tag can create it. */
    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** Hands out the map on a later turn of the main looper, attached to a screen or not. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new MapPlaceholderView(inflater.getContext(), mMap);
        mMap.attach(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        mMap.detach(mView);
        mView = null;
        super.onDestroyView();
    }
}
