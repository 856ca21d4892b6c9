/*
 * Shows a paged list of flying offers for the stored user, with pull-to-refresh and loading more
 * on scroll. onCreateView binds the views, then refreshDashData sets up the adapter, layout
 * manager and listeners before getFlyingOffers asks for page 1. The scroll and refresh listeners
 * both call getFlyingOffers and share isLoading, hasMoreItems and pageNumber with it. isLoading
 * blocks overlapping scroll loads, hasMoreItems stops paging after a short or failed page, and
 * pageNumber picks the page to request. Each good reply is appended to barList, which the adapter
 * holds.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.FlyingOfferAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.FlyingOfferResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.DividerItemDecoration;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class FlyingOffers extends BaseFragment {

    View view;

    @Bind(R.id.rv_bar)
    ParallaxRecyclerView rvBar;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @Bind(R.id.no_record_found)
    TextView noRecordFound;

    FlyingOfferAdapter adapter;
    Context context;
    LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter; it is only cleared and appended to, never
     * replaced, so notifyDataSetChanged is enough to show changes.
     */
    private List<FlyingOfferResponse.FlyingOffer> barList = new ArrayList<>();

    /**
     * True while a request is in flight, so scroll events don't start a second load.
     */
    boolean isLoading = false;
    /**
     * Cleared after a page with fewer than 10 items or a failed request; only pull-to-refresh sets
     * it back to true.
     */
    boolean hasMoreItems = true;
    /**
     * Next page to request; it advances only after a full page of 10 items.
     */
    int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();

        // Must run before getFlyingOffers so that adapter and layoutManager exist before any reply
        // or scroll callback uses them.
        refreshDashData();
        // true makes this load use the progress dialog rather than the swipe spinner.
        getFlyingOffers(true);
        // Hidden until page 1 fails or comes back empty.
        noRecordFound.setVisibility(View.GONE);
        noRecordFound.setText("Flying offer not found");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void refreshDashData() {

        adapter = new FlyingOfferAdapter(context, barList);
        rvBar.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);

        rvBar.setLayoutManager(layoutManager);
        rvBar.setHasFixedSize(true);

        // Allow item decoration below all items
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
                // Only downward scrolls can start a load.
                if (dy > 0) {
                    if (!isLoading) {
                        if (hasMoreItems) {
                            // Example: with 10 items, first visible position 6 and 4 rows on
                            // screen, 6 + 4 = 10 >= 10, so the next page is requested.
                            // firstVisibleItemPosition is -1 when nothing is shown, which the
                            // check below rules out.
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            // load the next page once the end of the list is reached
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                    && firstVisibleItemPosition >= 0) {
                                getFlyingOffers(true);
                            }
                        }
                    }
                }
            }
        });

        // pull to refresh reloads from the first page
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs only when the last item is on screen. For example, 10 items with
                // last visible position 9 gives 10 == 9 + 1. Otherwise the spinner is stopped and
                // nothing is fetched.
                int totalItemCount = rvBar.getLayoutManager().getItemCount();
                if (totalItemCount == (getLastVisibleItemPosition() + 1)) {
                    if (barList != null) {
                        barList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Resetting the page and hasMoreItems makes the reload start again from page
                    // 1. Passing false leaves the swipe spinner running until the reply stops it.
                    pageNumber = 1;
                    hasMoreItems = true;
                    getFlyingOffers(false);
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    //call flying offers api
    private void getFlyingOffers(final boolean tag) {

        // When offline, this stops any swipe spinner and shows an alert; no paging state changes.
        if (FBUtils.isConnected(context)) {

            if (tag) {
                showProgress();
            }

            // Set before the call so the scroll listener stays quiet until a reply clears it.
            isLoading = true;
            Request request = new Request();
            request.setPage(pageNumber);
            request.setUid(FBSharedPref.getUser(context).getData().getId());

            ApiCalls.getInstance().getFlyingOffers(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    FlyingOfferResponse flyingOffers = (FlyingOfferResponse) object;
                    if (flyingOffers != null) {
                        if (flyingOffers.getSuccess()) {
                            // Example: a reply of 10 items moves pageNumber from 1 to 2 and keeps
                            // hasMoreItems true. A reply of 7 leaves pageNumber unchanged and sets
                            // hasMoreItems false, so further scrolling requests nothing.
                            if (flyingOffers.getData().size() >= 10)            //10 is per page result
                                pageNumber++;
                            //check whether more data is present
                            if (flyingOffers.getData().size() == 0 || flyingOffers.getData().size() < 10) {
                                hasMoreItems = false;
                            }
                            barList.addAll(flyingOffers.getData());
                            adapter.notifyDataSetChanged();
                            // The empty message depends on the whole accumulated list, so a short
                            // later page never shows it.
                            noRecordFound.setVisibility(barList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                    // Cleared even when the reply is null or unsuccessful, so a later scroll can
                    // try again.
                    isLoading = false;
                    // tag picks the indicator to dismiss, matching the one started for this
                    // request.
                    if (tag)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }

                @Override
                public void onFailure() {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    // The empty message shows only when the first page fails; later failures leave
                    // the loaded rows visible.
                    if (pageNumber == 1) {
                        noRecordFound.setVisibility(View.VISIBLE);
                    } else {
                        noRecordFound.setVisibility(View.GONE);
                    }
                    isLoading = false;
                    // Stops scroll loading until a pull-to-refresh sets it back to true.
                    hasMoreItems = false;

                    if (tag)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }
            });
        } else {
            swipeContainer.setRefreshing(false);
            FBUtils.displayAlert(context, context.getResources().getString(R.string.nonetwork), context.getResources().getString(R.string.chk_network));
        }
    }

    // method return the last visible elements position
    private int getLastVisibleItemPosition() {
        // Used by onRefresh; returns the adapter position of the last item on screen, or -1 when
        // none is shown.
        return layoutManager.findLastVisibleItemPosition();
    }


}
