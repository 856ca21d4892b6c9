/*
 * Presents drinks as a swipeable card deck. onCreateView binds views and starts a load.
 * getDrinkList, when online, fetches the saved user's drinks. On success it installs a fresh
 * SwipeDeckAdapter and a swipe callback. Swiping the last card in either direction loads the list
 * again, and a tap on the reload image does the same. Every load replaces drinksList and the
 * adapter, and the swipe callbacks compare positions against whichever list is current.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.SwipeDeckAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.model.DrinkListResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class RateDrinks extends BaseFragment {
    View view;
    @Bind(R.id.view_line)
    View viewLine;
    Context context;
    @Bind(R.id.swipe_deck)
    SwipeDeck swipeDeck;
    @Bind(R.id.swipeLayout)
    SwipeFrameLayout swipeLayout;
    @Bind(R.id.reload)
    ImageView reload;
    @Bind(R.id.no_record_found)
    TextView noRecordFound;
    /**
     * Replaced on each successful load; the swipe callbacks read its size to detect the last card.
     */
    List<Drink> drinksList = new ArrayList<>();
    SwipeDeckAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.layout_rate_drink, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        getDrinkList(true);
        // The reload image is shown from the start, and the no-record text stays hidden until a
        // response says otherwise.
        reload.setVisibility(View.VISIBLE);
        noRecordFound.setVisibility(View.GONE);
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

    /**
     * tag controls a paired showProgress and hideProgress around the request. Offline, an alert
     * replaces the request and neither callback runs. The method also calls itself from the swipe
     * callbacks to fetch a new deck.
     */
    private void getDrinkList(final boolean tag) {
        if (FBUtils.isConnected(context)) {
            if (tag) {
                showProgress();
            }
            Request request = new Request();
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            ApiCalls.getInstance().getDrinks(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    DrinkListResponse drinkResponse = (DrinkListResponse) object;
                    if (drinkResponse != null && drinkResponse.getSuccess()) {
                        // Hiding it here clears the message left by an earlier failed load.
                        noRecordFound.setVisibility(View.GONE);
                        drinksList = drinkResponse.getDrinkdata();
                        Log.i("MainActivity", "onSuccess");
                        // Each load builds a new adapter and a new callback, so the deck always
                        // shows the most recently fetched list.
                        adapter = new SwipeDeckAdapter(drinksList, context);
                        swipeDeck.setAdapter(adapter);
                        swipeDeck.setEventCallback(new SwipeDeck.SwipeEventCallback() {

                            // position is the card's adapter index. With five drinks, swiping the
                            // card at index 4 equals size() - 1 and fetches a fresh list, while
                            // indices 0 to 3 only log.
                            @Override
                            public void cardSwipedLeft(int position) {
                                Log.i("MainActivity", "card was swiped left, position in adapter: " + position);
                                // Reload the list once the last card is swiped away
                                if (position == drinksList.size() - 1) {
                                    getDrinkList(true);
                                }
                            }

                            @Override
                            public void cardSwipedRight(int position) {
                                // Same last-card test as a left swipe, so the swipe direction
                                // makes no difference to reloading.
                                if (position == drinksList.size() - 1) {
                                    getDrinkList(true);
                                }
                                Log.i("MainActivity", "card was swiped right, position in adapter: " + position);

                            }

                            @Override
                            public void cardsDepleted() {
                                Log.i("MainActivity", "no more cards");

                            }

                            @Override
                            public void cardActionDown() {
                                Log.i("MainActivity", "card was swiped cardActionDown, position in adapter: ");

                            }

                            @Override
                            public void cardActionUp() {
                                Log.i("MainActivity", "card was swiped cardActionUp, position in adapter: ");

                            }
                        });
                    } else {
                        // A null or unsuccessful response shows both the reload image and the
                        // no-record text, and the deck keeps its previous adapter.
                        reload.setVisibility(View.VISIBLE);
                        noRecordFound.setVisibility(View.VISIBLE);
                    }
                    if (tag) {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure() {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    // On a failed call only the no-record text changes; the reload image keeps its
                    // current visibility.
                    noRecordFound.setVisibility(View.VISIBLE);
                    if (tag) {
                        hideProgress();
                    }
                }
            });
        } else {
            FBUtils.displayAlert(context, context.getResources()
                    .getString(R.string.chk_network), context
                    .getResources().getString(R.string.nonetwork));
        }
    }

    @OnClick(R.id.reload)
    public void onViewClicked() {
        getDrinkList(true);
    }
}
