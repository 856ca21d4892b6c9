/*
 * Lists the user's notifications page by page, loading the next page when the user scrolls to the
 * bottom and starting over from page one on pull-to-refresh. onCreateView binds the views,
 * refreshDashData attaches the adapter, layout manager and listeners, and getNotificationList
 * sends the first request. The listeners and the response callbacks share pageNumber, isLoading,
 * hasMoreItems and notificationList. Each response appends its rows and decides from its size
 * whether more pages exist.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.NotificationAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Notification;
import ongraph.com.freebeer.model.NotificationResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class NotificationList extends BaseFragment {

    View view;
    private List<Notification> notificationList = new ArrayList<>();
    Context context;
    NotificationAdapter adapter;
    @Bind(R.id.rv_bar)
    RecyclerView rvBar;
    @Bind(R.id.no_record_found)
    TextView noRecordFound;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    LinearLayoutManager layoutManager;
    /**
     * Set while a request is out; the scroll listener skips loading until a callback clears it.
     */
    boolean isLoading = false;
    /**
     * False after a page of fewer than ten items or after a failure; a page of ten or more sets it
     * back to true.
     */
    boolean hasMoreItems = true;
    /**
     * Page number sent with the next request; it advances only after a page of ten or more, and a
     * refresh sets it back to 1.
     */
    int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notification_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The adapter must exist before the first response arrives, so refreshDashData runs before
        // getNotificationList.
        refreshDashData();
        getNotificationList(true);
        // The text is set once and stays hidden until the first page fails or comes back empty.
        noRecordFound.setText("Notification not found");
        noRecordFound.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void refreshDashData() {
        adapter = new NotificationAdapter(context, notificationList);
        rvBar.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);
        rvBar.setHasFixedSize(true);
        rvBar.setLayoutManager(layoutManager);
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

                            // Fires once the last row is visible: 4 visible rows starting at
                            // position 6 of 10 give 4 + 6 >= 10. A first position of -1, reported
                            // when nothing is laid out, never loads.
                            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                                getNotificationList(true);
                            }
                        }
                    }
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs whatever is on screen; the rows are cleared first so page one
                // replaces them rather than being appended.
                if (notificationList != null)
                    notificationList.clear();
                adapter.notifyDataSetChanged();
                // hasMoreItems is not reset here; a first page of ten or more sets it to true
                // again in onSuccess, while a short one leaves it false.
                pageNumber = 1;
                getNotificationList(false);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * With isNextPagePull true the fragment's own progress indicator is shown and later hidden;
     * with false the swipe spinner from the refresh gesture is stopped instead.
     */
    private void getNotificationList(final boolean isNextPagePull) {
        if (FBUtils.isConnected(context)) {
            if (isNextPagePull) showProgress();
            Request request = new Request();
            request.setPage(pageNumber);
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            isLoading = true;
            ApiCalls.getInstance().getNotificationList(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object response) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    NotificationResponse notificationResponse = (NotificationResponse) response;
                    if (notificationResponse != null && notificationResponse.getSuccess()) {
                        // Example: 10 notifications on page 1 move pageNumber to 2 with
                        // hasMoreItems true; 3 on page 2 keep pageNumber at 2, set hasMoreItems
                        // false, and leave 13 rows.
                        if (notificationResponse.getData().size() >= 10) {
                            pageNumber++;
                            hasMoreItems = true;
                        }
                        if (notificationResponse.getData().size() == 0 || notificationResponse.getData().size() < 10)
                            hasMoreItems = false;
                        notificationList.addAll(notificationResponse.getData());
                        adapter.notifyDataSetChanged();
                        // The empty message appears only if the list is still empty after
                        // appending, for example after an empty first page.
                        noRecordFound.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
                        Log.d("FreeBeerApp", "getNotificationList" + notificationList.size());
                    }
                    if (isNextPagePull)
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
                    // A failed first page shows the empty message; a failed later page hides it
                    // and keeps the loaded rows.
                    if (pageNumber == 1)
                        noRecordFound.setVisibility(View.VISIBLE);
                    else
                        noRecordFound.setVisibility(View.GONE);
                    isLoading = false;
                    // After a failure scroll loading stops, and only a refresh whose first page
                    // has ten or more items turns it back on.
                    hasMoreItems = false;
                    if (isNextPagePull)
                        hideProgress();
                    else
                        swipeContainer.setRefreshing(false);
                }
            });
        } else {
            // Offline, no request is sent and isLoading is left as it was, so a later scroll or
            // refresh can retry.
            swipeContainer.setRefreshing(false);
            FBUtils.displayAlert(context, context.getResources().getString(R.string.chk_network),
                    context.getResources().getString(R.string.nonetwork));
        }
    }
}
