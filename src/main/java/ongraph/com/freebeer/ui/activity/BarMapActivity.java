/*
 * Shows one bar's position on a Google map. onCreate binds the views, reads the coordinates from
 * the launching intent, sets up the toolbar and asks for the map asynchronously. onMapReady then
 * drops a pin at those coordinates and zooms in. It also wires marker selection, which swaps the
 * pin icons, tapping empty map to deselect, and a long press that clears the map.
 */
package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.BarData;

public class BarMapActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.profile_bar)
    View profileBar;
    @Bind(R.id.image_back_toolbar)
    ImageView imageBackToolbar;
    @Bind(R.id.text_view_settings_toolbar)
    TextView textViewSettingsToolbar;
    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;
    @Bind(R.id.text_view_apply)
    ImageView textViewApply;
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.bar_image)
    ImageView barImage;
    @Bind(R.id.bar_name)
    TextView barName;
    @Bind(R.id.bar_location)
    TextView barLocation;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;
    @Bind(R.id.description_layout)
    RelativeLayout descriptionLayout;
    /**
     * The map stays null until onMapReady runs.
     */
    private GoogleMap mMap;
    /**
     * The pin currently shown with the selected icon, or null when none is selected.
     */
    private Marker mSelectedMarker;

    private List<BarData> barList = new ArrayList<>();
    private Animation slide_down_back;

    /**
     * Set in onCreate before the map is requested, so onMapReady always sees the intent's values.
     */
    double lat;
    double lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // SEND_LAT gives the latitude and SEND_LNG the longitude; a missing one defaults to 0.0.
        lat = intent.getDoubleExtra("SEND_LAT",0.0);
        lng = intent.getDoubleExtra("SEND_LNG",0.0);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, once the map is ready, and only then can markers be added.
        mapFragment.getMapAsync(this);

        toolBarTitle.setText(getResources().getString(R.string.map_view));
        toolBarTitle.setVisibility(View.VISIBLE);
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back image behaves like the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the bar location and move the camera.
        LatLng barLatLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(barLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
        mMap.addMarker(markerOptions);
        // The camera is centered on the pin at once, then zoomed in with an animation to level 18,
        // close street level.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(barLatLng));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Selecting a pin first resets the previously selected one, so at most one pin
                // shows the selected icon.
                if (mSelectedMarker != null)
                    mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));

                mSelectedMarker = marker;
                mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.selected_pin));

                // Returning false lets the map's default marker-click behavior run after the icon
                // change.
                return false;
            }
        });

        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // clear removes every marker, including the bar pin, and nothing re-adds it.
                mMap.clear();
            }
        });


        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map restores the selected pin's normal icon and drops the
                // selection.
                if (mSelectedMarker != null)
                    mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));

                mSelectedMarker = null;
            }
        });
    }


}
