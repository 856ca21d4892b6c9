/*
 * Shows one bar's details: banner, description, deal of the day, weekly timings, an in-house
 * offer, a photo gallery and a map pin, plus buttons to navigate, list offers and share. The bar
 * id comes from the "SEND_INTENT" extra or, through deepLinkCall, from a "bar_refer" deep link.
 * Without either of these, or with a deep link but no stored login, the screen passes its extras
 * on to MainActivity and finishes. getDashboardData runs from onResume and onRestart, fetches the
 * bar through ApiCalls and fills the views from the reply, storing barData, offerList and the
 * lists that the click handler and the map later read. The map loads asynchronously alongside, and
 * the reply and onMapReady each look for the other's result, so the pin appears whichever of them
 * finishes last.
 */
package ongraph.com.freebeer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.BarTimingAdapter;
import ongraph.com.freebeer.adapter.FullSCreenAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPButton;
import ongraph.com.freebeer.customwidgets.TMPTextView;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarData;
import ongraph.com.freebeer.model.BarDetailesponse;
import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.Bartiming;
import ongraph.com.freebeer.model.InhouseOfferDetail;
import ongraph.com.freebeer.model.Offer;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class BarDetailActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Nullable because the binder looks this view up as optional; it stays null when the layout
     * has no toolbar.
     */
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_deal)
    RelativeLayout llDeal;
    @Bind(R.id.btn_go)
    TMPButton btnLetsGo;
    @Bind(R.id.ll_bar_details)
    LinearLayout llBarDetails;
    @Bind(R.id.inhouse_layout)
    LinearLayout inhouse_layout;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    @Bind(R.id.bar_image)
    ImageView barImage;
    @Bind(R.id.tv_heading)
    TMPTextView tvHeading;
    @Bind(R.id.tv_gallery_heading)
    TMPTextView tvGalleryHeading;
    @Bind(R.id.tv_bar_desc)
    TMPTextView tvBarDesc;
    @Bind(R.id.tv_deal)
    TMPTextView tvDeal;
    @Bind(R.id.inhouse_txt)
    TMPTextView inhouse_txt;
    @Bind(R.id.tv_gallery_not_found)
    TMPTextView notfound;
    @Bind(R.id.ll_bar_timings)
    LinearLayout llBarTimings;
    @Bind(R.id.btn_offer)
    TMPButton btnOffer;
    @Bind(R.id.btn_share)
    TMPButton btnShare;
    @Bind(R.id.space)
    View space;

    @Bind(R.id.bar_time)
    TMPTextView barTime;
    //Toolbar views
    @Bind(R.id.text_view_settings_toolbar)
    TextView textViewSettingsToolbar;
    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;
    @Bind(R.id.text_view_apply)
    ImageView textViewApply;
    @Bind(R.id.image_back_toolbar)
    ImageView imageBackToolbar;
    @Bind(R.id.rl_bottom_buttons)
    LinearLayout rlBottomButtons;
    @Bind(R.id.rv_timings)
    RecyclerView rvTimings;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;
    @Bind(R.id.profile_bar)
    View profileBar;
    @Bind(R.id.view_line)
    View viewLine;
    /**
     * Set by setView or deepLinkCall before the first request; sent as bar_id in every
     * getDashboardData call and handed to the offers dialog.
     */
    String barId;
    @Bind(R.id.gallery_view)
    HorizontalScrollView gallery_view;
    BarTimingAdapter adapter;
    /**
     * Null until the first successful reply. The share branch and the map callback check for null;
     * the btn_go branch reads it inside a try, so an unloaded bar ends in a printed stack trace
     * instead of navigation.
     */
    BarData barData;
    /**
     * Created once by setMap and kept for the activity's lifetime.
     */
    SupportMapFragment mapFragment;
    double lat, lng;
    List<Offer> offerList = new ArrayList<>();
    /**
     * Index in bartimingList of today's entry, set by the reply loop and read by the delayed
     * scroll; it is not reset between replies, so when no day matches it keeps its earlier value
     * (0 at first).
     */
    int position = 0;
    private List<Bartiming> bartimingList = new ArrayList<>();

    //Gallery
    private List<String> galleryList = new ArrayList<>();
    /**
     * Found in initView only when there are images to add.
     */
    private LinearLayout mGallery;
    /**
     * Assigned in onCreate and used by initView to inflate one view per gallery image.
     */
    private LayoutInflater mInflater;
    private HorizontalScrollView horizontalScrollView;
    private FullSCreenAdapter fullscreenAdapter;
    /**
     * Replaced by a new Dialog on every image tap.
     */
    private Dialog dialog;
    List<InhouseOfferDetail> inhouseOfferList = new ArrayList<>();
    /**
     * Null until onMapReady runs; the data reply checks it to decide whether to redraw the pin.
     */
    private GoogleMap mMap;

    /**
     * Order matters: views must be bound after setContentView and before setView and setStyle
     * touch them, and setView may already finish the activity or start a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_detail);
        ButterKnife.bind(this);
        setView();
        setStyle();
        mInflater = LayoutInflater.from(this);
        setMap();
    }

    /**
     * The fragment is created, and getMapAsync registered, only while mapFragment is null, so a
     * repeated call reuses the same fragment and does not register a second callback; replace puts
     * it into the R.id.map container either way.
     */
    private void setMap() {

        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();

            mapFragment.getMapAsync(this);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

    }

    private void setView() {
        toolBarTitle.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // An explicit "SEND_INTENT" id takes priority; only when it is absent is the intent
        // treated as a deep link.
        if (intent.getStringExtra("SEND_INTENT") != null) {
            barId = intent.getStringExtra("SEND_INTENT");
        } else
            deepLinkCall();
        textViewApply.setVisibility(View.GONE);
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Three outcomes: a "bar_refer" link with a stored login loads that bar at once; a link
     * without a login, or no link at all, forwards the extras to MainActivity and finishes this
     * screen. In the first else branch getExtras cannot be null, because "bar_refer" was just read
     * from it.
     */
    private void deepLinkCall() {
        String deepLinkType = getIntent().getStringExtra("bar_refer");
        if (deepLinkType != null) {
            if (FBSharedPref.getUserAuth(this) != null) {
                barId = getIntent().getStringExtra("bar_refer");
                getDashboardData();
            } else {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtras(getIntent().getExtras());
                startActivity(mainIntent);
                finish();
            }
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (getIntent().getExtras() != null)
                mainIntent.putExtras(getIntent().getExtras());
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * onResume follows onRestart, so returning to a stopped screen issues this request and then
     * another one from onResume.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDashboardData();
    }

    /**
     * Reloads the bar each time the screen comes to the front, so the details reflect the server's
     * latest data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDashboardData();
    }

    /**
     * An empty list does nothing, so images from an earlier load stay; otherwise the container is
     * emptied and refilled with one inflated item per URL.
     */
    private void initView(final List<String> galleryListItems) {
        if (galleryListItems.size() > 0) {
            mGallery = (LinearLayout) findViewById(R.id.id_gallery);
            // Data is reloaded on every resume, so drop previously added images
            mGallery.removeAllViews();


            for (int i = 0; i < galleryListItems.size(); i++) {
                View view = mInflater.inflate(
                        R.layout.activity_gallery_item, mGallery, false);
                ImageView img = (ImageView) view
                        .findViewById(R.id.gallery_item_image);
                // Glide.with(this) ties each image load to this activity's lifecycle.
                Glide.with(this).load(galleryListItems.get(i)).into(img);
                mGallery.addView(view);
                // Every image opens the same full-screen pager over the whole list; no current
                // item is set, so it starts at the first picture whichever one was tapped.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fullScreenDialog(galleryListItems);
                    }
                });


            }
        }
    }

    /**
     * Builds a new full-screen Dialog on each call, with a ViewPager backed by FullSCreenAdapter
     * over the given URLs; setPageMargin takes pixels, so pages are separated by 5 px.
     */
    private void fullScreenDialog(List<String> galleryListItems) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.fullscreen_image);
        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
        fullscreenAdapter = new FullSCreenAdapter(this, galleryListItems);
        pager.setPageMargin(5);
        pager.setAdapter(fullscreenAdapter);
        dialog.show();

    }

    /**
     * Applies deal, regular and bold fonts from the FBFonts singleton; it needs the bound views,
     * so it runs after ButterKnife.bind.
     */
    private void setStyle() {
        tvDeal.setTypeface(FBFonts.getInstance().getDealFont(this));
        tvBarDesc.setTypeface(FBFonts.getInstance().getRegularFont(this));
        tvHeading.setTypeface(FBFonts.getInstance().getBoldFont(this));
        tvGalleryHeading.setTypeface(FBFonts.getInstance().getBoldFont(this));
        toolBarTitle.setTypeface(FBFonts.getInstance().getBoldFont(this));
        barTime.setTypeface(FBFonts.getInstance().getBoldFont(this));
        btnOffer.setTypeface(FBFonts.getInstance().getRegularFont(this));
        btnShare.setTypeface(FBFonts.getInstance().getRegularFont(this));
    }

    /**
     * Offline, this only shows an alert and leaves the views as they were. Online, it shows
     * progress, sends the bar id (plus the user id when a stored user has data) and fills the
     * screen in the success callback.
     */
    private void getDashboardData() {
        if (FBUtils.isConnected(this)) {
            showProgress();
            BarListRequest request = new BarListRequest();
            if (FBSharedPref.getUser(this) != null && FBSharedPref.getUser(this).getData() != null)
                request.setUid(FBSharedPref.getUser(this).getData().getId());
            request.setBar_id(barId);
            ApiCalls.getInstance().getBarDetails(this, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    BarDetailesponse barDetailesponse = (BarDetailesponse) object;
                    // A null reply or a false success flag skips all view updates, keeping
                    // whatever an earlier load showed, but progress is still hidden below.
                    if (barDetailesponse != null && barDetailesponse.getSuccess()) {
                        barData = barDetailesponse.getData();
                        bartimingList = barDetailesponse.getData().getBartiming();
                        galleryList = barDetailesponse.getData().getPictureGallery();
                        inhouseOfferList=barDetailesponse.getData().getInhouseoffer();
                        Log.e("FreeBeerApp", bartimingList.toString());
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); for example, on a
                        // Tuesday day is 3, and the entry whose getDay is 3 supplies the deal text
                        // and position. If several entries match, the last one wins.
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                        for (int i = 0; i < bartimingList.size(); i++) {
                            if (day == (bartimingList.get(i).getDay())) {
                                tvDeal.setText(bartimingList.get(i).getDealoftheday());
                                position = i;
                            }
                        }

                        // Replaced on every reply, so the offers button always lists the latest
                        // offers.
                        offerList = barData.getOffer();
                        // A map that loaded before this reply gets the marker now.
                        if (mMap != null) onMapReady(mMap);

                        // A new adapter and layout manager are built per reply over the fresh
                        // timing list.
                        adapter = new BarTimingAdapter(BarDetailActivity.this, bartimingList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(
                                BarDetailActivity.this,
                                LinearLayoutManager.HORIZONTAL,
                                false);
                        rvTimings.setLayoutManager(layoutManager);
                        rvTimings.setAdapter(adapter);
                        // Only the first in-house offer's detail is shown; a null or empty list
                        // hides the section.
                        if(inhouseOfferList!=null && inhouseOfferList.size()>0){
                            inhouse_layout.setVisibility(View.VISIBLE);
                            inhouse_txt.setText(inhouseOfferList.get(0).getDetail());
                        }
                        else
                        {
                            inhouse_layout.setVisibility(View.GONE);
                        }

                        // After 500 ms the timings list scrolls to an item picked from today's
                        // position: 0 or 1 scrolls to 1, 2 to 3, 3 to 4, and 4 or more to 6.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (position < 2) {
                                    rvTimings.smoothScrollToPosition(1);
                                } else if (position >= 4)
                                    rvTimings.smoothScrollToPosition(6);
                                else
                                    rvTimings.smoothScrollToPosition(position + 1);


                            }
                        }, 500);

                        // A null name, banner or description leaves the text or image from an
                        // earlier load in place.
                        if (barData.getBar_name() != null)
                            toolBarTitle.setText(barData.getBar_name());
                        if (barData.getBanner_image() != null)
                            FBUtils.loadImage(BarDetailActivity.this, progress_bar, barImage, barData.getBanner_image());
                        if (barData.getBar_detail() != null)
                            tvBarDesc.setText(barData.getBar_detail());
                        // The placeholder shows only when no deal text is present; text kept from
                        // an earlier reply counts as present, so on a reload with no match today
                        // the old deal stays.
                        if (tvDeal.getText().toString().length() <= 0)
                            tvDeal.setText("No deals today");
                        // The gallery and the "not found" label are shown as alternatives; a null
                        // or empty list hides the gallery.
                        if (galleryList != null && galleryList.size() > 0) {
                            notfound.setVisibility(View.GONE);
                            gallery_view.setVisibility(View.VISIBLE);
                            initView(galleryList);
                        } else {
                            gallery_view.setVisibility(View.GONE);
                            notfound.setVisibility(View.VISIBLE);
                        }

                    }
                    hideProgress();
                }

                // A failed request only hides progress; the views keep their earlier content.
                @Override
                public void onFailure() {
                    hideProgress();
                }
            });
        } else {
            FBUtils.displayAlert(this, getResources().getString(R.string.nonetwork), getResources().getString(R.string.chk_network));
        }
    }

    /**
     * Shared click handler for the three buttons; the binder forwards each click here and the
     * switch dispatches on the view id.
     */
    @OnClick({R.id.btn_go, R.id.btn_offer, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                try {
                    Log.e("lat:long", "geo:<" + barData.getLatitude() + ">,<" + barData.getLongitude() + ">?q=<" + barData.getLatitude() + ">,<" + barData.getLongitude() + ">");
                    // Builds a geo URI from the raw coordinate strings, for example latitude
                    // "28.6" and longitude "77.2" give "geo:28.6,77.2?q=28.6,77.2"; an
                    // ActivityNotFoundException when no app handles it is caught below.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("geo:" + barData.getLatitude() + "," + barData.getLongitude() + "?q=" + barData.getLatitude() + "," + barData.getLongitude()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_offer:
                // With no offers loaded, a toast replaces the dialog.
                if (offerList.size() > 0) {
                    FBUtils.offersDialoge(false, null, barId, this, offerList, new AppListeners.ResultListner() {
                        @Override
                        public void onSuccess(Boolean tag) {

                        }
                    });
                } else
                    Toast.makeText(this,"No Offers", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_share:
                // The link carries the bar id under "bar_refer", which deepLinkCall reads back
                // into barId. Before the bar has loaded there is nothing to share.
                if (barData != null)
                    initAndShareBranchIO(this, "DEEP_LINK_TYPE_BAR_CODE", "bar_refer", barData.getId(), barData.getBar_name(), barData.getBar_detail(), barData.getBanner_image());
                break;
        }
    }

    /**
     * The marker is drawn after the map finishes loading, if bar data has arrived by then; a reply
     * that arrives later calls this again, and the marker it draws replaces the old one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeping the map lets a later data reply call onMapReady again; each call installs a new
        // loaded callback in place of the old one.
        mMap = googleMap;
        mMap.setOnMapLoadedCallback(
                new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if (barData != null) {
                            // parseDouble needs both coordinates as numeric strings; null or
                            // non-numeric text throws before any marker is added.
                            LatLng barLatLng = new LatLng(Double.parseDouble(barData.getLatitude()),
                                    Double.parseDouble(barData.getLongitude()));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(barLatLng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.unselected_pin));
                            // Clearing first removes the previous pin, so repeated calls leave
                            // exactly one marker.
                            mMap.clear();
                            mMap.addMarker(markerOptions);
                            // moveCamera centres on the bar at once; the animated zoom to 18 then
                            // happens around that centre.
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(barLatLng));
                            mMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                        }
                    }
                });

    }
}
