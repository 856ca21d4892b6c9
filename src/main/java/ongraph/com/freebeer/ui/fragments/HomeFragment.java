/*
 * Shows the bars near the user as a list that loads one page at a time from the server and grows
 * as the user scrolls. Each request carries the stored user id, latitude, longitude and page
 * number. onCreateView binds the views, then refreshDashData sets up the adapter, the
 * endless-scroll listener and pull-to-refresh, and then getDashboardData fetches page 1. The
 * fields isLoading, hasMoreItems and pageNumber are shared by the scroll listener, the refresh
 * listener and the API callbacks, and they decide when another page may load. A page of 10 or more
 * items moves to the next page, and a shorter page stops further paging.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.BarListAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarData;
import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.BarListResponse;
import ongraph.com.freebeer.ui.activity.BarDetailActivity;
import ongraph.com.freebeer.ui.activity.MapsActivity;
import ongraph.com.freebeer.utils.DividerItemDecoration;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class HomeFragment extends BaseFragment{
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.rv_bar)
    ParallaxRecyclerView rvBar;
    LinearLayoutManager layoutManager;
    @Bind(R.id.no_record_found)
    TextView noRecordFound;
    Location mLastLocation;
    View view;
    Context context;
    BarListAdapter adapter;
    private GoogleApiClient mGoogleApiClient;
    Double currentLatitude, currentLongitude;
    /**
     * Holds the bars shown by the list. Each loaded page is appended here, and a pull-to-refresh
     * empties it. Click positions index into it.
     */
    private List<BarData> barList = new ArrayList<>();
    /**
     * Receives the same items as barList. It is handed to MapsActivity as a serializable extra.
     */
    ArrayList<BarData> list = new ArrayList<BarData>();
    /**
     * Set just before a request and cleared in every callback, so scrolling during a request
     * cannot start a second one.
     */
    boolean isLoading = false;
    /**
     * Becomes false after a short page or a failure, and becomes true again only when a later page
     * returns 10 or more items.
     */
    boolean hasMoreItems = true;
    /**
     * The page sent with the next request. It starts at 1, and a refresh resets it to 1.
     */
    int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        setHasOptionsMenu(true);
        // Must run after ButterKnife.bind, because it uses rvBar and swipeContainer.
        refreshDashData();
        noRecordFound.setVisibility(View.GONE);
        noRecordFound.setText("Bar not found within your location");
        // Passes true, so the first load is shown with the progress indicator rather than the
        // swipe spinner.
        getDashboardData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null. The API callbacks check getView() so they do not touch
        // them after this.
        ButterKnife.unbind(this);
    }

    private void refreshDashData() {
        // A click of type 0 opens the bar's detail screen with its id under "SEND_INTENT". Other
        // click types are ignored.
        adapter = new BarListAdapter(context, barList, new AppListeners.OnItemClickListener() {
            @Override
            public void onClick(int Position, int type) {
                if (type == 0) {
                    Intent intent = new Intent(context, BarDetailActivity.class);
                    intent.putExtra("SEND_INTENT", barList.get(Position).getId());
                    context.startActivity(intent);
                }
            }
        });
        rvBar.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        rvBar.setHasFixedSize(true);
        rvBar.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(rvBar.getContext());
        rvBar.addItemDecoration(mDividerItemDecoration);

        rvBar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is only considered while the user scrolls down.
                if (dy > 0) //check for scroll down
                {
                    if (!isLoading) {
                        if (hasMoreItems) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager
                                    .findFirstVisibleItemPosition();
                            // Fires when the last item is on screen. Example: 5 children on
                            // screen, first visible at 15, total 20, so 5 + 15 >= 20 and the next
                            // page loads. The >= 0 test skips the case where nothing is laid out
                            // and the position is -1.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                    && firstVisibleItemPosition >= 0) {
                                getDashboardData(true);
                            }
                        }
                    }
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties both lists before the reload, so page 1 replaces the old rows instead of
                // being appended to them.
                if (list != null && barList != null) {
                    list.clear();
                    barList.clear();
                    adapter.notifyDataSetChanged();
                }
                pageNumber = 1;
                // Passes false, so the callbacks stop the swipe spinner instead of hiding a
                // progress indicator.
                getDashboardData(false);
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Requests the current page and appends the result. doProcess picks the indicator: true shows
     * showProgress and later calls hideProgress, while false only stops the swipe spinner when
     * done. When offline, no request is made and an alert is shown.
     */
    private void getDashboardData(final boolean doProcess) {
        if (FBUtils.isConnected(context)) {
            if (doProcess)
                showProgress();
            BarListRequest request = new BarListRequest();
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            request.setLatitude(FBSharedPref.getLat(context));
            request.setLongitude(FBSharedPref.getLng(context));
            request.setPage(pageNumber);
            // Set before the call goes out, so onScrolled cannot queue a duplicate page while this
            // one is pending.
            isLoading = true;
            ApiCalls.getInstance().getBarLis(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    BarListResponse response = (BarListResponse) object;
                    // A null or unsuccessful response leaves the lists and the page number
                    // unchanged. It still falls through to stop the indicator and clear isLoading.
                    if (null != response && response.getSuccess()) {
                        barList.addAll(response.getData());
                        list.addAll(response.getData());
                        // Example: 10 items move pageNumber from 1 to 2 and keep paging on. 7
                        // items leave pageNumber at 1, and the check below turns paging off.
                        if (response.getData().size() >= 10) {
                            pageNumber++;
                            hasMoreItems = true;
                        }

                        if (response.getData().size() == 0 || response.getData().size() < 10) {
                            hasMoreItems = false;
                        }
                        adapter.notifyDataSetChanged();
                        // The "not found" text appears only when no bars have been gathered at
                        // all.
                        noRecordFound.setVisibility(barList.isEmpty() ? View.VISIBLE : View.GONE);
                        isLoading = false;
                    }
                    if (doProcess)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                    isLoading = false;
                }

                @Override
                public void onFailure() {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    // A failure on page 1 shows the "not found" text. On later pages it stays
                    // hidden so the rows already loaded remain in view.
                    if (pageNumber == 1) {
                        noRecordFound.setVisibility(View.VISIBLE);
                    } else
                        noRecordFound.setVisibility(View.GONE);
                    isLoading = false;
                    // Stops scroll paging until a later fetch returns a full page of 10.
                    hasMoreItems = false;
                    if (doProcess)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }
            });
        } else {
            // Only the swipe spinner is reset here, because no progress indicator was shown before
            // the connection check.
            isLoading = false;
            swipeContainer.setRefreshing(false);
            FBUtils.displayAlert(context, context.getResources().getString(R.string.chk_network), context.getResources().getString(R.string.nonetwork));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Makes the action_settings item visible. Selecting it opens the map screen.
        menu.findItem(R.id.action_settings).setVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Bundle bundle = new Bundle();
                // MapsActivity must read the list under the key "student" inside the bundle stored
                // under "SEND_INTENT".
                bundle.putSerializable("student", list);
                Intent intent = new Intent(context, MapsActivity.class);
                intent.putExtra("SEND_INTENT", bundle);
                context.startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
