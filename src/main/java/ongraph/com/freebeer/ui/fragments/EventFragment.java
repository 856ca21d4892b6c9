/*
 * Shows events in a two-column grid split across four tabs: ongoing, today, this week and
 * upcoming. onCreateView binds the views, builds the adapter on the ongoing list and calls
 * getEventsList. getEventsList asks ApiCalls for the stored user's events, keeps each non-empty
 * category in its own list and hands the current tab's list to the adapter. selectedTab (1 to 4)
 * is the shared state: the tab handler sets it, changeTabsUI styles the tabs from it, and both the
 * fetch callback and the item-click handler read it to pick a list.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.EventsAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.EventsListResponse;
import ongraph.com.freebeer.ui.activity.EventDetailActivity;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class EventFragment extends BaseFragment {
    @Bind(R.id.recyclerEvents)
    RecyclerView recyclerEvents;
    @Bind(R.id.txtUpcoming)
    TextView txtUpcoming;
    @Bind(R.id.txtThisWeek)
    TextView txtThisWeek;
    @Bind(R.id.txtToday)
    TextView txtToday;
    @Bind(R.id.txtOnGoing)
    TextView txtOnGoing;

    /**
     * The four lists start empty, so the adapter and the click handler have a list to read before
     * any response arrives. The fetch callback replaces them with the lists from the response.
     */
    private List<EventsListResponse.Ongoing> ongoingList = new ArrayList<>();
    private List<EventsListResponse.Ongoing> todaysList = new ArrayList<>();
    private List<EventsListResponse.Ongoing> thisWeekList = new ArrayList<>();
    private List<EventsListResponse.Ongoing> upcomingList = new ArrayList<>();

    Context context;
    View view;

    /**
     * Tab index: 1 is ongoing, 2 today, 3 this week and 4 upcoming. The same numbers are passed as
     * the second argument to updateAdapter.
     */
    private int selectedTab;
    private EventsAdapter eventsAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent, so layout params on the XML root are not resolved against the container.
        view = inflater.inflate(R.layout.fragment_events, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // init must run before getEventsList, because the response callback uses eventsAdapter.
        init();
        getEventsList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // eventsAdapter is created in onCreateView, which runs before onResume, so it is set by
        // this point.
        eventsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void init() {
        // Ongoing is the starting tab, which matches the ongoingList given to the adapter below.
        selectedTab = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerEvents.setLayoutManager(gridLayoutManager);
        // The adapter receives selectedTab and ongoingList at construction. Later tab changes
        // reach it through updateAdapter.
        eventsAdapter = new EventsAdapter(context, selectedTab, ongoingList, new AppListeners.OnItemClickListener() {
            @Override
            public void onClick(int Position, int type) {
                String eventId = null;
                String eventName = null;
                if (selectedTab == 1) {
                    eventId = ongoingList.get(Position).getEventId();
                    eventName = ongoingList.get(Position).getEventName();
                } else if (selectedTab == 2) {
                    eventId = todaysList.get(Position).getEventId();
                    eventName = todaysList.get(Position).getEventName();
                } else if (selectedTab == 3) {
                    eventId = thisWeekList.get(Position).getEventId();
                    eventName = thisWeekList.get(Position).getEventName();
                } else if (selectedTab == 4) {
                    eventId = upcomingList.get(Position).getEventId();
                    eventName = upcomingList.get(Position).getEventName();
                }
                // Countdowns are stopped before the detail screen opens, and the id and name go
                // with it as string extras. On return, onResume calls notifyDataSetChanged to
                // redraw the rows.
                eventsAdapter.cancelAllCountDown();
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra("eventName", eventName);
                getActivity().startActivity(intent);
            }
        });
        recyclerEvents.setAdapter(eventsAdapter);
    }

    private void getEventsList() {
        // Without a connection no request is sent. An alert is shown instead, and the lists keep
        // their current contents.
        if (FBUtils.isConnected(context)) {
            showProgress();
            ApiCalls.getInstance().getEventsList(context, FBSharedPref.getUser(context).getData().getId(), new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // Progress is hidden before the response is checked, so a null or unsuccessful
                    // response also ends the indicator, leaving the lists and adapter unchanged.
                    hideProgress();
                    EventsListResponse eventsListResponse = (EventsListResponse) object;
                    if (eventsListResponse != null && eventsListResponse.isSuccess()) {

                        // A null or empty category leaves the list already held. For example, a
                        // refetch with no ongoing events still keeps the ongoing events from the
                        // earlier response.
                        if (eventsListResponse.getData().getOngoing() != null && eventsListResponse.getData().getOngoing().size() > 0) {
                            ongoingList = eventsListResponse.getData().getOngoing();
                        }
                        if (eventsListResponse.getData().getToday() != null && eventsListResponse.getData().getToday().size() > 0) {
                            todaysList = eventsListResponse.getData().getToday();
                        }
                        if (eventsListResponse.getData().getThisWeek() != null && eventsListResponse.getData().getThisWeek().size() > 0) {
                            thisWeekList = eventsListResponse.getData().getThisWeek();
                        }

                        if (eventsListResponse.getData().getUpcoming() != null && eventsListResponse.getData().getUpcoming().size() > 0) {
                            upcomingList = eventsListResponse.getData().getUpcoming();
                        }

                        Log.i("MainActivity", "onSuccess");
                        // Only the list for the tab that is selected when the response arrives
                        // goes to the adapter. The others are shown when their tab is clicked.
                        if (selectedTab == 1) {
                            eventsAdapter.updateAdapter(ongoingList, 1);
                        } else if (selectedTab == 2) {
                            eventsAdapter.updateAdapter(todaysList, 2);
                        } else if (selectedTab == 3) {
                            eventsAdapter.updateAdapter(thisWeekList, 3);
                        } else if (selectedTab == 4) {
                            eventsAdapter.updateAdapter(upcomingList, 4);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    hideProgress();
                }
            });
        } else {
            FBUtils.displayAlert(context, context.getResources().getString(R.string.chk_network), context.getResources().getString(R.string.nonetwork));
        }
    }


    /**
     * Each branch records selectedTab, restyles the tabs and shows that tab's cached list at once.
     * The Ongoing, Today and Upcoming branches also start a fetch, whose callback pushes the
     * refreshed list for whichever tab is selected when it arrives. For example, tapping Today
     * sets tab 2, shows todaysList immediately, and replaces it after the response if tab 2 is
     * still selected.
     */
    @OnClick({R.id.txtOnGoing, R.id.txtToday, R.id.txtThisWeek, R.id.txtUpcoming})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.txtOnGoing) {
            selectedTab = 1;
            changeTabsUI(txtOnGoing);
            getEventsList();
            // This runs right after the fetch has only been started, so it shows the cached list
            // until the response lands.
            eventsAdapter.updateAdapter(ongoingList, 1);

        } else if (view.getId() == R.id.txtToday) {
            selectedTab = 2;
            changeTabsUI(txtToday);
            getEventsList();
            eventsAdapter.updateAdapter(todaysList, 2);
        } else if (view.getId() == R.id.txtThisWeek) {
            selectedTab = 3;
            changeTabsUI(txtThisWeek);
            eventsAdapter.updateAdapter(thisWeekList, 3);
        } else if (view.getId() == R.id.txtUpcoming) {
            selectedTab = 4;
            changeTabsUI(txtUpcoming);
            getEventsList();
            eventsAdapter.updateAdapter(upcomingList, 4);
        }
    }

    /**
     * Sets all four tabs to grey with their unselected backgrounds, then colours the chosen tab
     * black. The selected background is picked from selectedTab, so callers must update
     * selectedTab first. Tab 1 gets the left drawable, tabs 2 and 3 the center one, and tab 4 the
     * right one, matching each tab's position.
     */
    private void changeTabsUI(TextView txtSelected) {
        txtOnGoing.setTextColor(ContextCompat.getColor(context, R.color.grey_8c));
        txtOnGoing.setBackground(ContextCompat.getDrawable(context, R.drawable.left_unselected_background));
        txtToday.setTextColor(ContextCompat.getColor(context, R.color.grey_8c));
        txtToday.setBackground(ContextCompat.getDrawable(context, R.drawable.center_unselected_background));
        txtThisWeek.setTextColor(ContextCompat.getColor(context, R.color.grey_8c));
        txtThisWeek.setBackground(ContextCompat.getDrawable(context, R.drawable.center_unselected_background));
        txtUpcoming.setTextColor(ContextCompat.getColor(context, R.color.grey_8c));
        txtUpcoming.setBackground(ContextCompat.getDrawable(context, R.drawable.right_unselected_background));

        txtSelected.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (selectedTab == 1) {
            txtSelected.setBackground(ContextCompat.getDrawable(context, R.drawable.left_selected_background));
        } else if (selectedTab == 2 || selectedTab == 3) {
            txtSelected.setBackground(ContextCompat.getDrawable(context, R.drawable.center_selected_background));
        } else if (selectedTab == 4) {
            txtSelected.setBackground(ContextCompat.getDrawable(context, R.drawable.right_selected_background));
        }
    }

    @Override
    public void onDestroy() {
        // Stops any countdowns still running in the adapter when the fragment is destroyed, not
        // only when moving to the detail screen.
        eventsAdapter.cancelAllCountDown();
        super.onDestroy();
    }
}
