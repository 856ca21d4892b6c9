/*
 * Shows the stored user's drinks both as pager pages and as pins on a Google map. onCreateView
 * starts the drinks request and attaches a map fragment. The reply expands each drink into one
 * entry per venue, and pins are placed once both the reply and the map load have arrived, in
 * whichever order they finish. Selecting a page drops a pin there and moves the camera to it, and
 * tapping a pin reads the entry index from its tag and shows that page. drinksList, mMap and
 * mapLoaded are the state these callbacks share.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daprlabs.cardstack.SwipeDeck;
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
import ongraph.com.freebeer.adapter.SwipeDeckAdapter;
import ongraph.com.freebeer.adapter.ViewPagerAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.model.DrinkListResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class HaveUTried extends BaseFragment implements OnMapReadyCallback {

    View view;
    Context context;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index of the last tapped pin; inflateData reads it through this.position.
     */
    int position;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Replaced by the reply's list, then expanded in place to one entry per venue. Pin tags and
     * pager positions both index into it.
     */
    List<Drink> drinksList = new ArrayList<>();

    private int[] flag;
    private Animation slide_down_back;


    SwipeDeckAdapter adapter;
    SwipeDeck swipeDeck;

    private Marker mSelectedMarker;
    /**
     * Set once the map has finished loading; the reply path checks it to decide whether to place
     * the pins itself.
     */
    private boolean mapLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.have_u_tried, null);
        ButterKnife.bind(this, view);
        context = getActivity();

        getDrinkList(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (drinksList!=null && drinksList.size()!= 0) {
                    // Each selection adds another pin at that entry and moves the camera there;
                    // earlier pins stay on the map.
                    setSingleMarker(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("sdf", "afds");
            }
        });

        // The map fragment is created and the map requested only once per fragment instance; when
        // the view is created again, the same map fragment is reattached.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }

        // Puts the map into this layout's map container as a child fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //call drinks api
    private void getDrinkList(final boolean tag) {

        if (FBUtils.isConnected(context)) {
            showProgress();
            Request request = new Request();
            request.setUid(FBSharedPref.getUser(context).getData().getId());

            ApiCalls.getInstance().getDrinks(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    hideProgress();

                    DrinkListResponse drinkResponse = (DrinkListResponse) object;
                    if (drinkResponse != null) {
                        if (drinkResponse.getSuccess()) {
                            // The pager listener and the map callbacks read this field, so they
                            // see the new list from here on.
                            drinksList = drinkResponse.getDrinkdata();

                            //here filtering the list to make it one bar one drink
                            filterDrinkList();

                            // The pager is built after filtering, so a page index, an entry index
                            // and a pin tag all refer to the same entry.
                            pagerAdapter = new ViewPagerAdapter(context, drinksList);
                            // The margin is given in pixels.
                            viewPager.setPageMargin(15);
                            viewPager.setAdapter(pagerAdapter);

                            // The map load and this reply can finish in either order. Whichever
                            // finishes second places the markers, since onMapLoaded checks the
                            // list and this checks mapLoaded.
                            if (mapLoaded && drinksList != null && drinksList.size() > 0) {
                                setSingleMarker(0);

                                //marker data show
                                setMarkerData(drinksList);
                            }
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // A failure only dismisses the progress indicator; the pager and the map stay
                    // empty.
                    hideProgress();
                }
            });
        } else {
            FBUtils.displayAlert(context, context.getResources().getString(R.string.chk_network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /****
     * FILTERING THE LIST TO MAKE 1 BAR 1 DRINK LIST
     */
    private void filterDrinkList() {
        // Example: drink A at 2 venues and drink B at 1 venue become 3 entries (A at its first
        // venue, A at its second, B at its venue). Each entry carries that venue's latitude,
        // longitude, id and address. A drink with null or empty venues adds no entries, so it
        // drops out.
        ArrayList<Drink> filterList = new ArrayList<>();

        for (int i = 0; drinksList != null && i < drinksList.size(); i++) {
            for (int k = 0; drinksList.get(i).getVenues() != null && k < drinksList.get(i).getVenues().size(); k++) {
                try {
                    // A copy per venue lets each entry hold its own venue fields; if cloning
                    // fails, only that entry is skipped.
                    Drink drink = (Drink) drinksList.get(i).clone();
                    drink.setLatitude(drinksList.get(i).getVenues().get(k).getVenueLatitude());
                    drink.setLongitude(drinksList.get(i).getVenues().get(k).getVenueLongitude());
                    drink.setVenueId(drinksList.get(i).getVenues().get(k).getId());
                    drink.setAddress(drinksList.get(i).getVenues().get(k).getVenueAddress());
                    filterList.add(drink);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null list from the reply stays null.
        if (drinksList == null) {
            return;
        }
        // Replaces the contents of the reply's list object in place rather than assigning a new
        // list.
        drinksList.clear();
        drinksList.addAll(filterList);
    }


    private void setSingleMarker(int i) {
        // Coordinates are stored as strings, so Double.parseDouble throws on a null or non-numeric
        // value.
        LatLng venueLatLng = new LatLng(Double.parseDouble(drinksList.get(i).getLatitude()), Double.parseDouble(drinksList.get(i).getLongitude()));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(venueLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
        Marker marker = mMap.addMarker(markerOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(venueLatLng));
        // The camera jumps to the venue first, then animates to zoom level 18.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        // The tag holds the list index, which onMarkerClick reads back.
        marker.setTag(i);
    }

    private void setMarkerData(List<Drink> drinksList) {
        // Adds one pin per entry, each tagged with its index, without moving the camera. Together
        // with setSingleMarker(0), entry 0 ends up with two pins.
        for (int i = 0; drinksList != null && i < drinksList.size(); i++) {
            LatLng venueLatLng = new LatLng(Double.parseDouble(drinksList.get(i).getLatitude()), Double.parseDouble(drinksList.get(i).getLongitude()));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(venueLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin)
            );
            Marker marker = mMap.addMarker(markerOptions);
            marker.setTag(i);
        }
    }

    /**
     * GOOGLE MAP HANDLE
     */
    private GoogleMap mMap;
    public ArrayList<LatLng> latlong_points = new ArrayList<>();
    SupportMapFragment mapFragment;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // setSingleMarker and setMarkerData draw on mMap, so they depend on this having run.
        mMap = googleMap;

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Set before the list check, so a reply that arrives later sees it and places the
                // pins itself.
                mapLoaded = true;
                Log.e("map loaded", "map loaded");
                if (drinksList != null && drinksList.size() > 0) {
                    //here setting the default map for position 0
                    setSingleMarker(0);
                    setMarkerData(drinksList);
                }
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every pin added by this class carries an Integer tag, so the cast holds for
                // those pins.
                position = (int) marker.getTag();

                //inflate drinks data
                inflateData(position);
                // Returning false keeps the map's default click behaviour.
                return false;
            }
        });

    }

    void inflateData(int position) {
        // The switch happens only when the entry has an image. It then moves to this.position, the
        // field set by the click, which matches the parameter when called from onMarkerClick.
        if (drinksList.size() > 0 && drinksList.get(position).getImage() != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(this.position);

        }
    }
}
