/*
 * Shows a list of bars, passed in through the launching intent, as pins on a Google map, and fills
 * a description panel with the selected bar's name, city and banner image. onCreate binds the
 * views, reads the list, asks for the map asynchronously and shows the first bar; onMapReady then
 * adds one pin per bar, tagged with its list index. Tapping a pin swaps the pin icons, records
 * that index in position, refreshes the panel, slides it in and drops the pin with a bounce.
 * Tapping the panel opens the detail screen for the bar at position.
 */
package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.model.BarData;
import ongraph.com.freebeer.utils.FBUtils;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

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
    @Bind(R.id.description_layout)
    RelativeLayout descriptionLayout;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;

    private GoogleMap mMap;
    private Animation slide_down_back;

    /**
     * Replaced in onCreate by the list from the intent; indices into it are the marker tags and
     * the values of position.
     */
    private List<BarData> barList = new ArrayList<>();
    /**
     * Index of the bar the panel shows. It starts at 0, matching the first bar that inflateData()
     * displays before any pin is tapped.
     */
    int position;
    double lat;
    double lng;

    /**
     * Pin currently drawn with the selected icon, or null when none is selected.
     */
    private Marker mSelectedMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        // The caller must supply a bundle under SEND_INTENT holding the bar list under the key
        // student.
        Bundle bundle = getIntent().getBundleExtra("SEND_INTENT");
        barList = (ArrayList) bundle.getSerializable("student");
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, so markers are added only once the map exists, while the panel
        // below is filled right away.
        mapFragment.getMapAsync(this);
        toolBarTitle.setText(getResources().getString(R.string.map_view));
        toolBarTitle.setVisibility(View.VISIBLE);
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        slide_down_back = AnimationUtils.loadAnimation(this, R.anim.slide_down_back);
        inflateData();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Latitude and longitude arrive as strings and are parsed for each bar. lat and lng are
        // overwritten on each pass, so after the loop barLatLng holds the last bar.
        LatLng barLatLng = null;
        for (int i = 0; i < barList.size(); i++) {
            lat = Double.parseDouble(barList.get(i).getLatitude());
            lng = Double.parseDouble(barList.get(i).getLongitude());

            barLatLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(barLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
            Marker marker = mMap.addMarker(markerOptions);
            // The tag is the bar's index in barList, read back on click to pick the bar.
            marker.setTag(i);
        }
        // Null only for an empty list, in which case the camera is left where it is; otherwise it
        // centres on the last bar and zooms to level 18.
        if (barLatLng != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(barLatLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
        }
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Restore the old pin before marking the new one, so only one pin shows the
                // selected icon.
                if (mSelectedMarker != null) {
                    mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
                }
                mSelectedMarker = marker;
                mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.selected_pin));
                position = (int) marker.getTag();
                inflateData(position);
                descriptionLayout.startAnimation(slide_down_back);
                final Handler handler = new Handler();
                final long startTime = SystemClock.uptimeMillis();
                final Projection proj = mMap.getProjection();
                // The bar's own place, not where a bounce still running has the marker now.
                final LatLng markerLatLng = new LatLng(Double.parseDouble(barList.get(position).getLatitude()),
                        Double.parseDouble(barList.get(position).getLongitude()));
                Point startPoint = proj.toScreenLocation(markerLatLng);
                // Screen y grows downward, so the offset places the drop start 100 pixels above
                // the pin, converted back to map coordinates.
                startPoint.offset(0, -100);
                final LatLng startLatLng = proj.fromScreenLocation(startPoint);
                final long duration = 2000;
                final Interpolator interpolator = new BounceInterpolator();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each frame blends start and end by the bounced fraction t: t of 0 puts
                        // the pin at the raised start, t of 1 puts it on the bar, and t of 0.5
                        // puts it halfway, so the pin falls and rebounds over the 2000 ms.
                        long elapsed = SystemClock.uptimeMillis() - startTime;
                        // Calculate t for bounce based on elapsed time
                        float t = interpolator.getInterpolation((float) elapsed / duration);
                        // Move the marker between the raised start point and its real position
                        double lng = t * markerLatLng.longitude + (1 - t) * startLatLng.longitude;
                        double lat = t * markerLatLng.latitude + (1 - t) * startLatLng.latitude;
                        marker.setPosition(new LatLng(lat, lng));
                        // The loop continues until the interpolated value reaches 1 at the end of
                        // the duration.
                        if (t < 1.0) {
                            // Post again 16ms later.
                            handler.postDelayed(this, 16);
                        }
                    }

                });
                // Returning false keeps the map's default marker handling, such as moving the
                // camera to the tapped pin.
                return false;
            }
        });
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {

                // Removes every marker, including the selected one.
                mMap.clear();
            }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                if (mSelectedMarker != null) {
                    mSelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
                }
                // A plain map tap deselects the pin without touching the panel or position.
                mSelectedMarker = null;
            }
        });
    }

    /**
     * Shows the bar at the given index; an index past the end leaves the panel as it was. A null
     * name, city or image leaves the previous bar's value shown for that field.
     */
    void inflateData(int position) {
        if (barList.size() > position) {
            if (barList.get(position).getBar_name() != null) {
                barName.setText(barList.get(position).getBar_name());
            }
            if (barList.get(position).getCity() != null) {
                barLocation.setText(barList.get(position).getCity());
            }
            if (barList.get(position).getBanner_image() != null) {
                FBUtils.loadImage(this, barImage, barList.get(position).getBanner_image());
            }
        }
    }

    /**
     * Same filling as inflateData(int), fixed to index 0; it does nothing for an empty list.
     */
    void inflateData() {
        if (barList.size() > 0) {
            if (barList.get(0).getBar_name() != null) {
                barName.setText(barList.get(0).getBar_name());
            }
            if (barList.get(0).getCity() != null) {
                barLocation.setText(barList.get(0).getCity());
            }
            if (barList.get(0).getBanner_image() != null) {
                FBUtils.loadImage(this, barImage, barList.get(0).getBanner_image());
            }
        }
    }

    @OnClick(R.id.mainLayout)
    public void onViewClicked() {
        Intent intent = new Intent(this, BarDetailActivity.class);
        // Sends the chosen bar's id to the detail screen under the same SEND_INTENT key this
        // activity reads its own input from.
        intent.putExtra("SEND_INTENT", barList.get(position).getId());
        startActivity(intent);

    }
}
