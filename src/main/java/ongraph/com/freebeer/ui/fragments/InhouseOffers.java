/*
 * Shows the user's in-house offers in a paged list that loads more rows as the user scrolls down
 * and reloads from page one on a pull-to-refresh. onCreateView binds the views, refreshDashData
 * wires up the adapter, the layout manager and both listeners, and getInhouseOffers then fetches
 * page one. The scroll listener, the refresh listener and the request callbacks share pageNumber,
 * isLoading, hasMoreItems and the offer list. Each response appends its rows, advances the page
 * only on a page of ten or more, and hides whichever progress indicator the caller chose.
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
import ongraph.com.freebeer.adapter.InhouseOfferAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.InhouseOffer;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.DividerItemDecoration;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class InhouseOffers extends BaseFragment {

    View view;
    /**
     * Rows the adapter was built with; callbacks append to this list and a refresh clears it, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<InhouseOffer.InhouseOfferDetail> inHouseOfferList = new ArrayList<>();
    Context context;
    InhouseOfferAdapter adapter;
    @Bind(R.id.rv_bar)
    ParallaxRecyclerView rvBar;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.no_record_found)
    TextView noRecordFound;
    LinearLayoutManager layoutManager;
    /**
     * True from the start of a request until its callback runs; the scroll listener sends nothing
     * while it is set, so one scroll burst does not request the same page twice.
     */
    boolean isLoading = false;
    /**
     * Cleared by a short page or a failure, which stops scroll loading; a refresh sets it back to
     * true.
     */
    boolean hasMoreItems = true;
    /**
     * Page sent with the next request; it starts at 1, grows only after a page of ten or more, and
     * a refresh resets it.
     */
    int pageNumber = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // refreshDashData must run before the first request because it creates the adapter that
        // the response callback notifies.
        refreshDashData();
        getInhouseOffers(true);
        noRecordFound.setVisibility(View.GONE);
        noRecordFound.setText("Inhouse offer not found");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void refreshDashData() {
        adapter = new InhouseOfferAdapter(context, inHouseOfferList);
        rvBar.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        rvBar.setLayoutManager(layoutManager);
        rvBar.setHasFixedSize(true);
        RecyclerView.ItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                rvBar.getContext());
        rvBar.addItemDecoration(mDividerItemDecoration);

        rvBar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (!isLoading) {
                        if (hasMoreItems) {

                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                            // Loads when the last row is on screen: with 5 rows visible from
                            // position 5 of 10, 5 + 5 >= 10 triggers the next page.
                            // findFirstVisibleItemPosition gives -1 when nothing is laid out, and
                            // the second test rejects that.
                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                                getInhouseOffers(true);
                            }
                        }
                    }
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload only when the last item of the list is visible
                int totalItemCount = rvBar.getLayoutManager().getItemCount();
                // findLastVisibleItemPosition returns -1 on an empty list, so 0 == -1 + 1 and an
                // empty list always reloads; with 14 rows the last visible position must be 13.
                if (totalItemCount == getLastVisibleItemPosition() + 1) {
                    if (inHouseOfferList != null)
                        inHouseOfferList.clear();
                    adapter.notifyDataSetChanged();
                    // The list is cleared first so the page-one response replaces the old rows
                    // instead of being appended to them. Paging starts over with it.
                    pageNumber = 1;
                    hasMoreItems = true;
                    getInhouseOffers(false);
                } else {
                    // Otherwise the spinner the gesture started is stopped and no request is sent.
                    swipeContainer.setRefreshing(false);
                }
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * isNextPagePull picks the indicator: true calls showProgress now and hideProgress in the
     * callback, while false leaves the swipe spinner running and stops it in the callback.
     */
    private void getInhouseOffers(final boolean isNextPagePull) {
        if (FBUtils.isConnected(context)) {
            if (isNextPagePull) showProgress();
            isLoading=true;
            Request request = new Request();
            request.setPage(pageNumber);
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            ApiCalls.getInstance().getInhouseOffers(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object response) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    InhouseOffer inhouse = (InhouseOffer) response;
                    if (inhouse != null && inhouse.getSuccess()) {
                        // Example: a page of 10 offers moves pageNumber from 1 to 2 and keeps
                        // hasMoreItems; a following page of 4 leaves pageNumber at 2, sets
                        // hasMoreItems false, and the list ends with 14 rows.
                        if (inhouse.getOffers().size()>=10)
                            pageNumber++;
                        if (inhouse.getOffers().size() == 0||inhouse.getOffers().size()<10)
                            hasMoreItems=false;
                        inHouseOfferList.addAll(inhouse.getOffers());
                        adapter.notifyDataSetChanged();
                        // The empty message shows only when the list is still empty after the
                        // append, such as after an empty first page.
                        noRecordFound.setVisibility(inHouseOfferList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    isLoading = false;
                    if (isNextPagePull)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }

                @Override
                public void onFailure() {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    // A failed first page shows the empty message; a failed later page hides it
                    // and keeps the rows already loaded.
                    if (pageNumber == 1)
                        noRecordFound.setVisibility(View.VISIBLE);
                    else
                        noRecordFound.setVisibility(View.GONE);
                    isLoading = false;
                    // After a failure no further scroll loads run until a refresh sets
                    // hasMoreItems again.
                    hasMoreItems=false;
                    if (isNextPagePull)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }
            });
        } else {
            // Without a connection no request is made and isLoading is left unchanged, so a later
            // scroll or refresh can try again.
            swipeContainer.setRefreshing(false);
            FBUtils.displayAlert(context, context.getResources().getString(R.string.nonetwork),
                    context.getResources().getString(R.string.chk_network));
        }
    }

    private int getLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }
}
